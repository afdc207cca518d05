package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * A Prebid bid handler under the names the winning-bid and response-id handlers use: the bid behind
 * the loaded ad is read by trackWinningBid (the ad unit's winning bid) and resolveExtraId (the id the
 * mediation adapter passed), which fill the markup and the creative id.
 */
abstract class BaseBidAdapter(adNetworkParams: AdNetworkParams) : PrebidBidHandler(adNetworkParams) {

    val markupType: MarkupType get() = getAdType()

    fun markupType(): MarkupType = getAdType()

    fun setAdMarkup(markup: String?) = parseMarkup(markup)

    fun setCreativeId(creativeId: String?) = setPrebidKey(creativeId ?: "")

    /** The value under the key in the Bundle found in the ad. */
    fun resolveAdObject(prebidData: Any, key: String): String? = readBundleString(prebidData, key)

    /** The first value of the map held under the key in the ad. */
    fun resolveAdapterExtra(prebidData: Any, key: String): String? = extractFirstValue(prebidData, key)

    fun applyExtraId(adView: WeakReference<Any?>, extraId: String) = handleBidResponse(adView, extraId)

    fun hasWinningBid(): Boolean = getAdType() != MarkupType.UNKNOWN

    open fun trackWinningBid(adView: WeakReference<Any>) {
    }

    open fun resolveExtraId(adView: WeakReference<Any?>) {
    }

    override fun bindView(adView: WeakReference<Any>) {
        trackWinningBid(adView)
        resolveExtraId(WeakReference<Any?>(adView.get()))
    }
}
