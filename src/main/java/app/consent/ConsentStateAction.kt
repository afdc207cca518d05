package app.consent

import android.content.Context
import com.mbridge.msdk.out.MBridgeSDKFactory

/** Passes the consent on to Mintegral: 1 when given, 0 when not. */
class ConsentStateAction(private val app: Context, private val enable: Boolean) : () -> Unit {
    override fun invoke() {
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(app, if (enable) 1 else 0)
    }
}
