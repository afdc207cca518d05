/*
 * Reads a Prebid bid response and applies the bid that belongs to the current ad.
 * handleBidResponse fetches only when the Prebid networking class exists and either the markup
 * type is still UNKNOWN or no Prebid key is set. It parses the fetched text and walks seatbid,
 * then bid. A blank hbCacheId takes the first bid whose targeting has a price, a bidder and a
 * cache id. A non-blank hbCacheId takes the first bid whose local cache id, cache id or UUID
 * equals it. applyBid stores the bid's crid as the Prebid key and parses its adm markup.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class PrebidBidHandler(adnetworkParams: AdNetworkParams) :
    PrebidAdMarkup(adnetworkParams) {


    @Throws(JSONException::class)
    fun handleBidResponse(adObj: WeakReference<Any?>, hbCacheId: String) {
        if (ClassUtils.isClassAvailable("org.prebid.mobile.rendering.networking.BaseNetworkTask") && (getAdType() == MarkupType.UNKNOWN ||
                getPrebidKey().isBlank())
        ) {
            // JSONObject(it) throws JSONException on malformed text, which the @Throws declaration
            // passes to the caller.
            fetchResponse(adObj)?.also { processSeatBids(JSONObject(it), hbCacheId) }
        }
    }

    fun processSeatBids(bidObject: JSONObject, hbCacheId: String) {
        val seatbid = bidObject.optJSONArray("seatbid") ?: return
        for (i in 0 until seatbid.length()) {
            // A seat without a bid array returns rather than continuing, so the remaining seats
            // are not scanned.
            val bid = seatbid.optJSONObject(i).optJSONArray("bid") ?: return
            // The first applied bid ends the search across all seats.
            findMatchingBid(bid, hbCacheId)?.also { return }
        }
    }

    fun findMatchingBid(bid: JSONArray, hbCacheId: String): JSONObject? {
        for (i in 0 until bid.length()) {
            bid.optJSONObject(i)?.also { bidItem ->
                val ext = bidItem.optJSONObject("ext")
                val prebid = ext?.optJSONObject("prebid")
                val targeting = prebid?.optJSONObject("targeting")
                // validatePrebidBid sets the render callback for every bid it examines, not only
                // for the one that is applied.
                if (hbCacheId.isBlank() && validatePrebidBid(targeting, ext)) {
                    return applyBid(bidItem)
                } else if (hbCacheId.isNotBlank()) {
                    val hbCacheIdLocal =
                        targeting?.optString("hb_cache_id_local")?.let { it.removePrefix("Prebid_") }
                    val hbCacheIdBid = targeting?.optString("hb_cache_id")
                    val hbUUIDBid = targeting?.optString("hb_uuid")
                    if (hbCacheId == hbCacheIdLocal || hbCacheId == hbCacheIdBid || hbCacheId == hbUUIDBid) {
                        return applyBid(bidItem)
                    }
                }
            }
        }
        return null
    }

    fun validatePrebidBid(targeting: JSONObject?, ext: JSONObject?): Boolean {
        try {
            if (targeting == null) return false
            val hbpb = targeting.optString("hb_pb")
            setRenderCallback(
                RenderCallback(
                    targeting.optString("hb_bidder"),
                    "prebid",
                    ext?.optDouble("origbidcpm"),
                    ext?.optString("origbidcur")
                )
            )
            val cacheId = targeting.optString("hb_cache_id")
            val hasPrice = hbpb?.let { !it.isBlank() } ?: false
            // The bidder is checked through the render callback just set, and only when a price is
            // present.
            val hasBidder = hasPrice && (getRenderCallback()?.getBidder()?.let { !it.isBlank() } ?: false)
            return hasPrice && hasBidder && cacheId?.let { !it.isBlank() } == true
        } catch (e: Exception) {
            Logger.logError(e)
            return false
        }
    }

    fun applyBid(bidItem: JSONObject): JSONObject {
        setPrebidKey(bidItem.optString("crid"))
        parseMarkup(bidItem.optString("adm"))
        return bidItem
    }

    // The same for an ad held as a non-null reference.
    @JvmName("handleBidResponseOf")
    fun handleBidResponse(adObj: WeakReference<Any>, hbCacheId: String) =
        handleBidResponse(WeakReference<Any?>(adObj.get()), hbCacheId)

    /**
     * Attaching an ad view runs the same bid lookup for that view.
     */
    fun attachAdViewWithId(adView: WeakReference<Any?>, hbCacheId: String) = handleBidResponse(adView, hbCacheId)
}
