/*
 * Holds the splash screen's dependencies, the adsReady flag and an unbuffered event channel that
 * the splash coroutines send on.
 */
package app.calculator

import evdador.callbackutil.AdManager
import androidx.lifecycle.ViewModel
import analytics.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope
import repository.AppRepository
import kotlinx.coroutines.channels.Channel

class SplashViewModel(val adManager: AdManager,val mainRepository: AppRepository,val analyticsSender: AnalyticsLogger): ViewModel() {
    var adsReady = false
    var requestScope: CoroutineScope? = null
    /**
     * With no buffer, each send suspends until a collector receives it.
     */
    val eventChannel = Channel<splashEvent>()

}
