/*
 * Verifies Automattic banner ads. verifyAd first reports an ad that cannot be verified and stops
 * there. Otherwise it builds banner event data, resolves an ad loader and its handler, and passes
 * the loader's ad object to the handler's onAdLoaded. The handler kept in adCallback is later
 * given the view in startQualityCheck, so binding there only happens after a verifyAd that found a
 * handler.
 */
package p.haeg.mediation

import evdador.eventutil.MediationUtils
import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class AutomatticAdVerifier(mediationParams: MediationParams) : AbstractAdAdapter(mediationParams) {

    override fun verifyAd(
        adView: Any,
        adPlacement: String?,
        adNetworkSdk: AdSdk,
        stringExtraData: String?,
        adUnitId: String?,
        winningBid: String?,
        floorPrice: String?,
        customTargeting: Map<*, *>?,
        callback: VerificationCallback?
    ): VerificationStatus? {
        super.verifyAd(
            adView,
            adPlacement,
            adNetworkSdk,
            stringExtraData,
            adUnitId,
            winningBid,
            floorPrice,
            customTargeting,
            callback
        )
        if (reportUnverifiedAd(adNetworkSdk, adView)) {
            return VerificationStatus.DO_NOT_WAIT
        }
        val eventData = createVerificationEvent(adView, stringExtraData ?: "", adPlacement)
        eventData.setAdPlacement(adPlacement)
        // The floor price is used first; the winning bid is used only when the floor price is
        // null.
        eventData.setBidInfo(floorPrice ?: winningBid)
        MediationUtils.configureAdInfo(
            eventData, customTargeting, adFormat, adUnitId, adNetworkSdk
        )
        adLoader = AdNetworkAdapterFactory.resolveAdapter(
            this.createAdHelper(
                adView,
                eventData,
                callback
            )
        )
        adCallback = adLoader?.getHandler()
        // The loader and its handler must both exist; otherwise, or when the handler gives no
        // status, DO_NOT_WAIT is returned.
        return if (adLoader != null && adCallback != null) {
            adCallback?.onAdLoaded(adLoader?.ensureAdObject())
            adCallback?.verificationStatus ?: VerificationStatus.DO_NOT_WAIT
        } else VerificationStatus.DO_NOT_WAIT
    }

    private fun reportUnverifiedAd(
        adNetworkSdk: AdSdk,
        adView: Any
    ): Boolean {
        // A null reason means verification goes on; any other reason is sent as a BANNER
        // not-verified report with the current time, and true tells verifyAd to return at once.
        val reason = findNotVerifyReason(adNetworkSdk)
        return if (reason != null) {
            adQualityHolder?.onAdNotVerified(
                adView,
                AdFormat.BANNER,
                reason,
                adNetworkSdk.id,
                adNetworkSdk.name,
                System.currentTimeMillis()
            )
            true
        } else {
            false
        }
    }

    override fun startQualityCheck(
        adView: Any,
        adPlacement: String?,
        adNetworkSdk: AdSdk,
        stringExtraData: String?,
        adUnitId: String?,
        winningBid: String?,
        floorPrice: String?,
        customTargeting: Map<*, *>?,
        listener: AdQualityListener?
    ) {
        super.startQualityCheck(
            adView,
            adPlacement,
            adNetworkSdk,
            stringExtraData,
            adUnitId,
            winningBid,
            floorPrice,
            customTargeting,
            listener
        )
        // Binds the view to the handler from the last verifyAd; with no handler this does nothing.
        adCallback?.bindAd(adView)
    }

    override fun createVerificationEvent(
        adView: Any,
        stringExtraData: String?,
        adUnitId: Any?
    ): MediatorExtraData {
        return MediatorExtraData(
            AdSdk.AUTOMATTIC,
            adView,
            AdFormat.BANNER,
            stringExtraData
        )
    }

}
