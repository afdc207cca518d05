/*
 * Runs the consent startup sequence in one suspending call. It waits until the consent module is
 * ready, then passes form availability to adManager and posts a startup ad request. Next it may
 * run the startup tasks. Finally it registers a popup listener and finishes on the main thread.
 */
package app.consent

import app.ads.request.StartupAdRequest
import app.prefs.PreferenceStore
import com.garlano.calculator_kotlin.MyCalculatorApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class ConsentSetupJob(private val app: MyCalculatorApp) {

    suspend fun run() {
        // consentCompleted is true when the init-disabled preference is unset or false, and also
        // when appLifecycleHelper is null.
        val consentCompleted = app.appLifecycleHelper?.let { helper ->
            PreferenceStore.factory.getInstance(helper.owner as MyCalculatorApp).let { store ->
                !store.prefs.getBoolean(store.initDisabledKey, false)
            }
        } ?: true

        // Suspends until the callback resumes the continuation
        suspendCancellableCoroutine<Unit> { cont ->
            app.adsConsent.whenReady(ConsentReadyCallback(cont, 1))
        }

        app.adManager.needsConsent = app.adsConsent.isFormAvailable()
        app.adManager.onCmpChanged()
        app.adManager.postAdAction(StartupAdRequest)

        if (consentCompleted) {
            // coroutineScope returns only after every child launched by StartupTasksJob finishes,
            // so the listener setup below waits for them.
            coroutineScope {
                StartupTasksJob(app).run(this)
            }
        }

        app.adsConsent.whenReady(ConsentReadyCallback(app, 0))

        // Both flags are read once here and then shared with the listener, which updates them on
        // later consent changes.
        val firstPrompt = AtomicBoolean(app.adsConsent.isFormAvailable())
        val repopupShown = AtomicBoolean(app.adsConsent.isTcfConsentGiven())
        app.adsConsent.listeners.add(ConsentPopupListener(app, repopupShown, firstPrompt))

        withContext(Dispatchers.Main) {
            ConsentFinalizeBlock(app).run()
        }
    }
}
