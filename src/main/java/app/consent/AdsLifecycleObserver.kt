package app.consent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.garlano.calculator_kotlin.MyCalculatorApp

class AdsLifecycleObserver(private val app: MyCalculatorApp) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        val adManager = app.adManager
        // Locking keeps the isAdsEnabled check and the state update together against other code
        // synchronized on adManager.
        synchronized(adManager) {
            if (adManager.isAdsEnabled()) {
                adManager.mAdsUseCase.updateAdState()
            }
        }
    }
}
