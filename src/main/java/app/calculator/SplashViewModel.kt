package app.calculator

import evdador.callbackutil.AdManager
import androidx.lifecycle.ViewModel
import analytics.AnalyticsLogger
import app.repository.AppRepository
import app.splash.SplashStateHolder
import kotlinx.coroutines.channels.Channel

class SplashViewModel(val adManager: AdManager,val mainRepository: AppRepository,val analyticsSender: AnalyticsLogger): ViewModel() {
    var adsReady = false
    lateinit var stateFlow: SplashStateHolder
    /**
     * Unbuffered: each send suspends until the splash screen receives it.
     */
    val eventChannel = Channel<splashEvent>()

}
