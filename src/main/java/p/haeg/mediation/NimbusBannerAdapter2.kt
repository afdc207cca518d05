/*
 * Exposes a Nimbus banner bid through the in-app bidding adapter interface. The bid values
 * (auction id, creative id, creative type, VAST markup) come from the NimbusBidHandler. The
 * placement values come from the mediator's extra data, with fixed fallbacks when that data is
 * null. When the ad loads, the handler is told the bid is ready, and release clears both the base
 * state and the mediator data.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

/**
 * Adapter for Nimbus banner ads, extending ActivityAwareAd.
 *
 * @property inAppBidding instance of InAppBidding.
 * @property adConfig data extractor for the Nimbus bid.
 * @property mediatorExtraData extra data from the mediator.
 */
internal class NimbusBannerAdapter2(
    private val inAppBidding: InAppBidding,
    dataExtractor: NimbusBidHandler,
    private val mediatorExtraData: MediatorExtraData?,
    private val adFormatType: AdDataType?,
    eventBus: EventBus
) : ActivityAwareAd(
    null, eventBus
), InAppBiddingAdapter {

    private val adConfig: NimbusBidHandler = dataExtractor

    override fun getAdConfig(): MetaDataExtractor<*> = adConfig

    override fun getAdPlayer(): Void? = null

    override fun getAdFormatType(): AdDataType? = adFormatType

    override fun startTracking() {}

    override fun getAuctionId(): String = adConfig.auctionId

    override fun getAdSdk(): AdSdk = AdSdk.NIMBUS

    /**
     * Falls back to an empty string when there is no mediator data or it has no ad unit id.
     */
    override fun getAdUnitId(): String = mediatorExtraData?.adUnitId ?: ""

    override fun getCreativeType(): CreativeType = adConfig.creativeType

    override fun getPlacementId(): String? = mediatorExtraData?.placementId

    override fun resolveAdKey(adNetworkObj: Any?): String = adConfig.crid

    /**
     * Null if the mediator's ad view is absent or is not a ViewGroup.
     */
    override fun getAdContainerView(): ViewGroup? = mediatorExtraData?.adView as? ViewGroup

    override fun getAdMarkup(): String = adConfig.vastXml

    /**
     * Without mediator data, or when it gives no size, a default banner AdSize2 is used.
     */
    override fun getAdInfo(): AdSize2 =
        mediatorExtraData?.getAdSize(AdFormat.BANNER) ?: AdSize2(AdFormat.BANNER)

    override fun getNetworkSdk(): AdSdk = mediatorExtraData?.mediatorSdk ?: AdSdk.NONE

    override fun onAdLoaded(ad: InAppBidding) {
        // Passes the held inAppBidding, not the ad argument. It is wrapped in a WeakReference so
        // the handler's reference alone does not stop it being garbage collected.
        adConfig.onBidReady(WeakReference(inAppBidding))
    }

    override fun release() {
        super.release()
        // Base release runs first, then the mediator data is released.
        mediatorExtraData?.release()
    }

    override fun heldInAppBidding(): InAppBidding = inAppBidding
}
