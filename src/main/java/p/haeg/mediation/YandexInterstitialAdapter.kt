/*
 * Verifies Yandex interstitial ads in the mediation flow. verifyAd runs the base verification and
 * stops with DO_NOT_WAIT when checkAdapterStatus reports a problem. Otherwise it builds YANDEX
 * extra data, lets AdNetworkAdapterFactory resolve a network adapter, keeps it and its handler in
 * adLoader and adCallback, and returns the handler's verification status, or DO_NOT_WAIT when
 * nothing resolves. startQualityCheck later binds the ad object to that stored handler, so it only
 * takes effect after a verifyAd call produced one.
 */
package p.haeg.mediation

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class YandexInterstitialAdapter(mediationParams: MediationParams) : AbstractAdAdapter(mediationParams) {

    override fun verifyAd(adObject: Any, requestId: String?, adNetworkSdk: AdSdk, adapterId: String?, networkName: String?, mediatorInfo: String?, mediatorVersion: String?, adInfo: Map<*, *>?, callback: VerificationCallback?,
    ): VerificationStatus {
        super.verifyAd(
            adObject,
            requestId,
            adNetworkSdk,
            adapterId,
            networkName,
            mediatorInfo,
            mediatorVersion,
            adInfo,
            callback
        )

        // A status from checkAdapterStatus ends verification early, after the not-verified event
        // has been reported.
        if (reportIfNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        // A null adapter id becomes an empty string before the extra data is built.
        val extraData = createMediatorData(adObject, adapterId ?: "", requestId)
            .apply {
                setPlacementId(requestId)
                // The mediation unit id takes mediatorVersion when present and otherwise falls
                // back to mediatorInfo.
                setMediationUnitId(mediatorVersion ?: mediatorInfo)
                configureAdInfo(adInfo, this@YandexInterstitialAdapter.adFormat, networkName, adNetworkSdk)
            }

        // The resolved network handler decides whether verification waits for the ad display
        return AdNetworkAdapterFactory.resolveAdapter(createAdHelper(adObject, extraData, callback))
            .also { adLoader = it }
            ?.getHandler()
            .also { adCallback = it }
            ?.also { it.onAdLoaded(adLoader?.notifyAdRendered()) }
            ?.verificationStatus ?: VerificationStatus.DO_NOT_WAIT
    }

    fun reportIfNotVerified(sdk: AdSdk, objAd: Any?): Boolean {
        // Returns true whenever checkAdapterStatus yields a status, using the system clock as the
        // event time.
        return checkAdapterStatus(sdk)?.let {
            adQualityHolder?.onAdNotVerified(
                objAd,
                AdFormat.INTERSTITIAL,
                it,
                sdk.id,
                sdk.getName(),
                System.currentTimeMillis()
            )
            // The status is returned even when adQualityHolder is null, so the early exit in
            // verifyAd still happens without any report.
            it
        } != null
    }

    override fun startQualityCheck(adObject: Any, requestId: String?, adNetworkSdk: AdSdk, adapterId: String?, networkName: String?, mediatorInfo: String?, mediatorVersion: String?, adInfo: Map<*, *>?, listener: AdQualityListener?,
    ) {
        super.startQualityCheck(
            adObject,
            requestId,
            adNetworkSdk,
            adapterId,
            networkName,
            mediatorInfo,
            mediatorVersion,
            adInfo,
            listener
        )
        // adCallback is null unless an earlier verifyAd resolved a handler, and in that case
        // nothing is bound.
        adCallback?.bindAd(adObject)
    }

    override fun createMediatorData(view: Any, adapterId: String?, requestId: Any?): MediatorExtraData {
        // Format and SDK are fixed to INTERSTITIAL and YANDEX, and requestId is not used here.
        return MediatorExtraData(AdSdk.YANDEX, view, AdFormat.INTERSTITIAL, adapterId)
    }

}
