package app.consent

import com.garlano.calculator_kotlin.MyCalculatorApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** The last step of the consent setup, on the main thread: ads follow the process lifecycle and a required form shows. */
class ConsentFinalizeBlock(private val app: MyCalculatorApp) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        coroutineScope {
            launch(block = LifecycleObserverCoroutine(app, null) as suspend CoroutineScope.() -> Unit)
        }
        // With every consent listener in place, a required consent form is shown.
        app.adsConsent.showConsentFormIfRequired()
    }
}
