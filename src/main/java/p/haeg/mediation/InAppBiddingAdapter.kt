package p.haeg.mediation

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

/**
 * The session of an ad won through in-app bidding (Nimbus): the members its sessions answer under
 * their own names, and the AdWrapper2 members read from them (the loaded ad is the app's bidding
 * results; the auction id is the request id the shown ad is matched by).
 */
internal interface InAppBiddingAdapter : AdWrapper2 {
    fun getAdPlayer(): Any?
    fun getAdFormatType(): AdDataType?
    fun startTracking()
    fun getAuctionId(): String
    fun getCreativeType(): CreativeType
    fun getAdMarkup(): String?
    fun onAdLoaded(ad: InAppBidding)

    /** The bidding results the session was made with. */
    fun heldInAppBidding(): InAppBidding

    /** The loaded network ad is not the bidding results: the session's own are handed on then. */
    override fun onAdLoaded(ad: Any?) {
        onAdLoaded(ad as? InAppBidding ?: heldInAppBidding())
        startTracking()
    }

    override fun refresh() {
        adConfig?.refresh()
    }

    override fun getRequestId(): String? = getAuctionId()

    override fun getCreativeId(): String? = resolveAdKey(null)

    override fun getJsonType(): AdDataType? = getAdFormatType()
}
