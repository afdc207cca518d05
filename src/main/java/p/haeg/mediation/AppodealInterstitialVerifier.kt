/*
 * Verifies Appodeal interstitial ads in two passes. verifyAd runs the base verification, then
 * stops with DO_NOT_WAIT when checkAdapterStatus yields a reason, reporting that reason to the ad
 * quality holder. Otherwise it builds extra data, lets MediationUtils fill in its ad info,
 * resolves a network adapter from the helper built over it and keeps that adapter's handler as
 * adCallback. startQualityCheck later binds the ad to whatever callback verifyAd stored.
 */
package p.haeg.mediation

import evdador.eventutil.MediationUtils
import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Appodeal Interstitial Ad Verifier class.
 */
class AppodealInterstitialVerifier(
    mediationParams: MediationParams,
) : AbstractAdAdapter(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        adId: String?,
        adNetworkSdk: AdSdk,
        adNetworkSdkVersion: String?,
        waterfallId: String?,
        adUnitName: String?,
        adUnitId: String?,
        params: Map<*, *>?,
        mediationEvent: MediationEventListener?,
    ): VerificationStatus {
        super.verifyAd(
            adObject,
            adId,
            adNetworkSdk,
            adNetworkSdkVersion,
            waterfallId,
            adUnitName,
            adUnitId,
            params,
            mediationEvent
        )
        // A non-null status reason means the adapter cannot verify this ad, so it is reported and
        // the caller is told not to wait.
        if (reportIfNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }
        val extra = createExtraData(
            adObject,
            adNetworkSdkVersion ?: "",
            adId,
        )

        extra.setAdId(adId)
        // Falls back to the unit name when no unit id is given.
        extra.setAdUnitId(adUnitId ?: adUnitName)
        MediationUtils.configureAdInfo(extra, params, adFormat, waterfallId, adNetworkSdk)

        val adNetworkAdapter =
            AdNetworkAdapterFactory.resolveAdapter(createAdHelper(adObject, extra, mediationEvent))
        adCallback = adNetworkAdapter?.getHandler()
        // The loaded ad passed on is the adapter's own ad object, not the one given to this
        // method.
        adCallback?.onAdLoaded(adNetworkAdapter?.adNetworkParams?.adObject)
        // With no adapter resolved, or no handler on it, the result is DO_NOT_WAIT.
        return adCallback?.verificationStatus ?: VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true only after reporting; the format is fixed to interstitial and the event is
     * stamped with the current wall-clock time in milliseconds.
     */
    fun reportIfNotVerified(adNetworkSdk: AdSdk, ad: Any?): Boolean {
        val reason = checkAdapterStatus(adNetworkSdk)
        return if (reason != null) {
            adQualityHolder?.onAdNotVerified(
                adObject = ad,
                adFormat = AdFormat.INTERSTITIAL,
                reason = reason,
                sdkId = MediationUtils.getSdkId("adNetworkSdk.id", adNetworkSdk),
                sdkName = adNetworkSdk.getName(),
                timeOfEventMillis = System.currentTimeMillis()
            )
            true
        } else {
            false
        }
    }

    override fun startQualityCheck(
        adObject: Any,
        adId: String?,
        adNetworkSdk: AdSdk,
        adNetworkSdkVersion: String?,
        waterfallId: String?,
        adUnitName: String?,
        adUnitId: String?,
        params: Map<*, *>?,
        adQualityListener: AdQualityListener?,
    ) {
        super.startQualityCheck(
            adObject,
            adId,
            adNetworkSdk,
            adNetworkSdkVersion,
            waterfallId,
            adUnitName,
            adUnitId,
            params,
            adQualityListener,
        )
        // Does nothing when verifyAd resolved no handler.
        adCallback?.bindAd(adObject)
    }

    /**
     * Builds extra data tagged as an Appodeal interstitial around the given view.
     */
    fun createExtraData(
        view: Any,
        adId: String,
        element: Any?
    ): MediatorExtraData {
        return MediatorExtraData(
            AdSdk.APPODEAL,
            view,
            AdFormat.INTERSTITIAL,
            adId
        )
    }
}
