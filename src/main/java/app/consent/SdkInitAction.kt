/*
 * Performs one SDK setup step chosen by whichSdk and returns that step's result as Any?, so
 * callers can run the steps through one function type.
 */
package app.consent

import android.content.pm.ApplicationInfo
import app.consentform.ConsentFormConfig
import com.garlano.calculator_kotlin.MyCalculatorApp
import com.garlano.calculator_kotlin.R
import com.applovin.sdk.AppLovinSdk
import com.google.android.ump.UserMessagingPlatform
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.tappx.sdk.android.Tappx

class SdkInitAction(
    private val app: MyCalculatorApp,
    private val whichSdk: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (whichSdk) {
            // Builds a ConsentFormConfig from the support_email and mail_to string resources and
            // returns it.
            0 -> {
                val prefSrc = app.getString(R.string.support_email)
                val emailSrc = app.getString(R.string.mail_to)
                ConsentFormConfig(app, prefSrc, emailSrc)
            }
            1 -> {
                // AppLovin is only initialized here for debuggable builds
                if ((app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    AppLovinSdk.initializeSdk(app)
                }
                // Returns Unit explicitly so this branch yields the same value whether or not the
                // debuggable check passes.
                Unit
            }
            2 -> {
                MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(app, 1)
            }
            3 -> {
                Tappx.getPrivacyManager(app).setAutoPrivacyDisclaimerEnabled(false)
            }
            else -> {
                // Any index other than 0 to 3 returns the UMP ConsentInformation for the app.
                UserMessagingPlatform.getConsentInformation(app)
            }
        }
    }
}
