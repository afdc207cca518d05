package p.haeg.mediation

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The mediation's side of a verification (given to verifyAd when the SDK runs as a mediation
 * adapter): told when a verification starts, why an ad was not verified, and asked to check an
 * ad's quality.
 */
interface VerificationCallback {
    fun startVerification(adObject: Any, adFormat: AdFormat?, sdkId: Int, sdkName: String?)

    fun onAdNotVerified(
        adObject: Any?,
        adFormat: AdFormat?,
        reason: DirectMediationAdNotVerifyReason?,
        sdkId: Int,
        sdkName: String?,
        timeOfEventMillis: Long,
    )

    fun checkAdQuality(adObject: Any, listener: AdQualityListener?)

    fun clear()

    /** Stops the callback (clear), as the native base names it. */
    fun stop() = clear()
}
