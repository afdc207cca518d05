/*
 * Pushes a consent choice into one ad SDK, picked by whichConsent: 0 sets the AppLovin
 * user-consent flag, 1 updates the Tappx privacy manager, and any other value writes Unity's
 * gdpr.consent metadata. It is a no-argument function object so callers can hand it to
 * MyCalculatorApp.runSafely.
 */
package app.consent

import app.cmp.ConsentChoice
import com.garlano.calculator_kotlin.MyCalculatorApp
import com.applovin.sdk.AppLovinPrivacySettings
import com.tappx.sdk.android.Tappx
import com.unity3d.ads.metadata.MetaData

class ConsentApplyAction(
    private val app: MyCalculatorApp,
    private val choice: ConsentChoice,
    private val whichConsent: Int
) : () -> Unit {

    override fun invoke() {
        when (whichConsent) {
            0 -> {
                // AppLovin consent follows additionalConsent().isAllowed for one fixed key, not
                // the overall ads status.
                val localAdditional = choice.additionalConsent()
                val finalResult = localAdditional.isAllowed("1301")

                AppLovinPrivacySettings.setHasUserConsent(finalResult, app)
            }
            1 -> {
                val consentAllowed = choice.isAdsAllowed()
                val consentPersonalized = choice.isPersonalized()
                val consentExtra = choice.tcString()

                // When ads are not allowed, nothing is sent to Tappx, so its earlier consent state
                // stays unchanged.
                if (consentAllowed) {
                    val privacyManager = Tappx.getPrivacyManager(app)
                    if (consentPersonalized) {
                        privacyManager.grantPersonalInfoConsent()
                        privacyManager.setGDPRConsent(consentExtra)
                    } else {
                        privacyManager.denyPersonalInfoConsent()
                    }
                }
            }
            else -> {
                val localAdditional = choice.additionalConsent()
                val finalResult = localAdditional.isAllowed("3234")

                // The Unity flag also comes from additionalConsent, but with a different fixed key
                // than the AppLovin branch.
                val metaData = MetaData(app)
                metaData.set("gdpr.consent", finalResult)
                metaData.commit()
            }
        }
    }
}
