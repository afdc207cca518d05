/*
 * Logs consent popup events to both Firebase and AnalyticsLogger and tracks how a repeated popup
 * ends. It shares two AtomicBooleans with ConsentSetupJob: firstPrompt is true until the first
 * consent change has been handled, and repopupShown holds whether the latest repeat prompt was
 * accepted. Each consent change first notifies adManager through onCmpChanged and then logs the
 * chosen status.
 */
package app.consent

import analytics.AnalyticsLogger
import app.cmp.ConsentChoice
import app.cmp.ConsentStatus
import app.cmp.callback.ConsentPopupCallback
import com.garlano.calculator_kotlin.MyCalculatorApp
import java.util.concurrent.atomic.AtomicBoolean

class ConsentPopupListener(
    private val app: MyCalculatorApp,
    private val repopupShown: AtomicBoolean,
    private val firstPrompt: AtomicBoolean
) : ConsentPopupCallback {

    /**
     * The parameter firstPrompt shadows the AtomicBoolean field, so the check below reads the
     * popup's own flag. A repeat-popup event is logged only when no form is available, this is not
     * a first attempt, and no repeat popup has been accepted yet.
     */
    override fun onPopupShown(firstPrompt: Boolean) {
        app.analyticsSender.firebase.logEvent("CMP_CONSENT_SHOW_POPUP", null)
        AnalyticsLogger.log("cmpPopupDisplayed()")
        if (!app.adsConsent.isFormAvailable() && !firstPrompt && !repopupShown.get()) {
            app.analyticsSender.firebase.logEvent("CMP_CONSENT_SHOW_REPOPUP", null)
            AnalyticsLogger.log("cmpPopupRepeatedDisplayed()")
        }
    }

    override fun onPopupDismissed() {}

    override fun onPopupError(message: String) {}

    override fun onConsentChanged(all: Boolean, choice: ConsentChoice) {
        app.adManager.onCmpChanged()

        // getAndSet clears the flag atomically, so only the first consent change after setup sees
        // wasFirst = true.
        val wasFirst = firstPrompt.getAndSet(false)

        // Log outcome
        when (choice.choice()) {
            ConsentStatus.CONSENT_ALL -> {
                app.analyticsSender.firebase.logEvent("CMP_CONSENT_ALL", null)
                AnalyticsLogger.log("cmpChoseConsentAll()")
            }
            ConsentStatus.ALLOW_PERSONALIZED_ADS -> {
                app.analyticsSender.firebase.logEvent("CMP_ALLOW_PERSONALIZED_ADS", null)
                AnalyticsLogger.log("cmpChosePersonalizedAds()")
            }
            ConsentStatus.ALLOW_NON_PERSONALIZED_ADS -> {
                app.analyticsSender.firebase.logEvent("CMP_ALLOW_NON_PERSONALIZED_ADS", null)
                AnalyticsLogger.log("cmpChoseNonPersonalizedAds()")
            }
            ConsentStatus.LIMITED_ADS -> {
                app.analyticsSender.firebase.logEvent("CMP_LIMITED_ADS", null)
                AnalyticsLogger.log("cmpChoseLimitedAds()")
            }
            ConsentStatus.UNKNOWN -> {
                app.analyticsSender.firebase.logEvent("CMP_UNKNOWN", null)
                AnalyticsLogger.log("cmpChoseUnknown()")
            }
        }

        // Update repopup logic
        if (!wasFirst && !all) {
            // This runs only for a later change where all is false. For example, status
            // LIMITED_ADS gives accepted = false, which stores false and logs the rejected event.
            val accepted = when (choice.choice()) {
                ConsentStatus.CONSENT_ALL, ConsentStatus.ALLOW_PERSONALIZED_ADS -> true
                ConsentStatus.ALLOW_NON_PERSONALIZED_ADS, ConsentStatus.LIMITED_ADS, ConsentStatus.UNKNOWN -> false
            }
            // The stored outcome feeds the repopupShown check in onPopupShown, so an accepted
            // repeat stops further repeat-popup events.
            repopupShown.set(accepted)
            if (accepted) {
                app.analyticsSender.firebase.logEvent("CMP_CONSENT_ACCEPTED_REPOPUP", null)
                AnalyticsLogger.log("cmpPopupRepeatedAccepted()")
            } else {
                app.analyticsSender.firebase.logEvent("CMP_CONSENT_REJECTED_REPOPUP", null)
                AnalyticsLogger.log("cmpPopupRepeatedRejected()")
            }
        }
    }
}
