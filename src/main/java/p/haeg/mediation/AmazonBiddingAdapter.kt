/*
 * Presents an Amazon in-app bidding banner as an ActivityAwareAd. The ad SDK is fixed to AMAZON,
 * while the network SDK, unit id, creative id and container view come from the mediator extra
 * data. Placement id and ad key are read from the Amazon bid response that AmazonBidResolver finds
 * for the in-app bidding object, and each yields an empty string when there is none.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

internal class AmazonBiddingAdapter(
    private val inAppBidding: InAppBidding,
    private val amazonConfig: AmazonBannerConfig,
    private val mediatorExtraData: MediatorExtraData?,
    eventBus: EventBus?,
) : ActivityAwareAd(null, eventBus) {

    override fun getAdInfo(): AdSize2 {
        // Without extra data, or when it has no info, a fresh AdSize2 for BANNER is returned, so
        // this never returns null.
        return mediatorExtraData?.getAdInfo(AdFormat.BANNER) ?: AdSize2(AdFormat.BANNER)
    }

    override fun getRequestId(): Nothing? {
        return null
    }

    override fun onAdLoaded(creativeId: Any?) {
    }

    override fun getAdSdk(): AdSdk = AdSdk.AMAZON

    override fun getNetworkSdk(): AdSdk {
        return mediatorExtraData?.getMediatorSdk() ?: AdSdk.NONE
    }

    override fun getAdConfig(): Nothing? {
        return null
    }

    override fun getAdUnitId(): String {
        return mediatorExtraData?.getMediationUnitId() ?: ""
    }

    override fun getPlacementId(): String {
        // The bid response is looked up again on each call, not cached.
        return AmazonBidResolver.getAmazonResponse(inAppBidding, mediatorExtraData)?.bidId ?: ""
    }

    override fun getVerificationState(): CreativeType = CreativeType.HTML

    override fun refresh() {
    }

    override fun isRequestSupported(adResult2: AdResult2?): Boolean {
        // A null result counts as supported. Otherwise a non-blank ad unit id is required.
        return adResult2?.adUnitId?.isNotBlank() ?: true
    }

    override fun getCreativeId(): String? {
        return mediatorExtraData?.getCreativeId()
    }


    override fun getAdContainerView(): ViewGroup? {
        return mediatorExtraData?.getAdContainerView() as? ViewGroup?
    }

    override fun resolveAdKey(result: Any?): String =
        AmazonBidResolver.getAmazonResponse(inAppBidding, mediatorExtraData)?.crid ?: ""

    override fun release() {
        (inAppBidding as? ViewGroup)?.setOnHierarchyChangeListener(null)
        super.release()
        mediatorExtraData?.release()
    }

}
