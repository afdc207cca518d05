/*
 * Reacts to consent popup events for one ad SDK chosen by type. On dismissal it grants consent
 * directly for types 0, 1, 3 and 4, runs SdkInitAction for type 2, and runs ConsentSyncAction for
 * any other type. On a consent change it forwards the choice to a matching action class. Direct
 * SDK calls are wrapped in runCatching, so a thrown exception is reported to CrashReporter and not
 * propagated out of the callback.
 */
package app.consent

import app.cmp.ConsentChoice
import app.cmp.ConsentStatus
import app.cmp.callback.ConsentPopupCallback
import app.crashlytics.CrashReporter
import app.database.SwitchingSupplier
import com.garlano.calculator_kotlin.MyCalculatorApp
import com.applovin.sdk.AppLovinPrivacySettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.tappx.sdk.android.Tappx
import com.unity3d.ads.metadata.MetaData

class ConsentCallback(
    private val app: MyCalculatorApp,
    private val type: Int
) : ConsentPopupCallback {

    /**
     * Shown and error events are ignored here; only dismissal and consent changes do any work.
     */
    override fun onPopupShown(firstAttempt: Boolean) {}

    override fun onPopupDismissed() {
        when (type) {
            0 -> runCatching {
                AppLovinPrivacySettings.setHasUserConsent(true, app)
            }.onFailure { e ->
                CrashReporter.instance().report(e)
            }
            1 -> runCatching {
                InneractiveAdManager.setGdprConsent(true)
            }.onFailure { e ->
                CrashReporter.instance().report(e)
            }
            // SdkInitAction with whichSdk 2 sets the MBridge consent status to 1.
            2 -> MyCalculatorApp.runSafely(SdkInitAction(app, 2))
            3 -> runCatching {
                Tappx.getPrivacyManager(app).grantPersonalInfoConsent()
            }.onFailure { e ->
                CrashReporter.instance().report(e)
            }
            4 -> runCatching {
                MetaData(app).let {
                    it.set("gdpr.consent", true)
                    it.commit()
                }
            }.onFailure { e ->
                CrashReporter.instance().report(e)
            }
            else -> {
                MyCalculatorApp.runSafely(ConsentSyncAction(0, 3))
            }
        }
    }

    override fun onPopupError(message: String) {}

    /**
     * Types 0, 3 and 4 all use ConsentApplyAction with indexes 0, 1 and 2, so type 3 reaches Tappx
     * and type 4 reaches Unity metadata.
     */
    override fun onConsentChanged(all: Boolean, choice: ConsentChoice) {
        when (type) {
            0 -> MyCalculatorApp.runSafely(ConsentApplyAction(app, choice, 0))
            1 -> MyCalculatorApp.runSafely(SwitchingSupplier(choice, 1))
            2 -> {
                // Only CONSENT_ALL and ALLOW_PERSONALIZED_ADS enable; for example, LIMITED_ADS
                // gives enable = false. The when has no else branch, so adding a ConsentStatus
                // value stops this from compiling until it is mapped.
                val enable = when (choice.choice()) {
                    ConsentStatus.CONSENT_ALL, ConsentStatus.ALLOW_PERSONALIZED_ADS -> true
                    ConsentStatus.ALLOW_NON_PERSONALIZED_ADS, ConsentStatus.LIMITED_ADS, ConsentStatus.UNKNOWN -> false
                }
                MyCalculatorApp.runSafely(ConsentStateAction(app, enable))
            }
            3 -> MyCalculatorApp.runSafely(ConsentApplyAction(app, choice, 1))
            4 -> MyCalculatorApp.runSafely(ConsentApplyAction(app, choice, 2))
            else -> {
                // Same mapping as type 2, but passed to ConsentPersonalizedAction.
                val enable = when (choice.choice()) {
                    ConsentStatus.CONSENT_ALL, ConsentStatus.ALLOW_PERSONALIZED_ADS -> true
                    ConsentStatus.ALLOW_NON_PERSONALIZED_ADS, ConsentStatus.LIMITED_ADS, ConsentStatus.UNKNOWN -> false
                }
                MyCalculatorApp.runSafely(ConsentPersonalizedAction(enable))
            }
        }
    }
}
