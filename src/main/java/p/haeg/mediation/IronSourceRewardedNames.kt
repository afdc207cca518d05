package p.haeg.mediation

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.net.URLDecoder

/*
 * What IronSourceRewardedHandlerFactory (for AdObjectResolver, the ironSource rewarded resolver) names
 * beside its handlers (IronSourceInterstitialHandlers.kt).
 */

/** An ad served by ironSource's own mediation (not through another mediation SDK). */
fun AdNetworkParams.isDirectAd(): Boolean = mediatorExtraData.mediatorSdk == AdSdk.IRONSOURCE

/** Reads the ad into the content (= bindAd). */
fun AdContentBase<*>.setAdRef(adView: WeakReference<out Any?>) = bindAd(adView)

val AdContentBase<*>.markupType: MarkupType? get() = getMarkupType()

/**
 * The content of an ironSource rewarded ad under another mediation: the ad's response JSON is found
 * in the ad by the rewarded config's "obj" key (a pattern filled with the placement id) within its
 * depth; its URL-encoded "adMarkup" holds the bid (seatbid.bid[0]): creative id ("creativeId", else
 * "crid") and, for an MRAID ad, the MRAID URL (ext.videoData.videoSource.mraid).
 */
internal class IronSourceRewardedContent(
    private val config: IronSourceRewardedConfig,
    private val mediatorSdk: AdSdk?,
    private val adFormat: AdFormat,
    private val placementId: String?,
) : AdContentBase<Any>() {
    private var bidObject: JSONObject? = null
    private var creativeId: String? = null
    private var mraidUrl: String? = null

    override fun parseAd(adView: WeakReference<Any>) {
        if (bidObject != null) return
        try {
            val details = config.objectDetails
            val key = String.format(details.key, placementId)
            val response = JsonValueExtractor.extract(ObjectType.UNCACHEABLE, adView.get(), key, details.md)?.value ?: return
            val adMarkup = URLDecoder.decode(JSONObject(response).optString("adMarkup"), "utf-8")
            if (TextUtils.isEmpty(adMarkup)) return
            val bids = JSONObject(adMarkup).optJSONObject("seatbid")?.optJSONArray("bid") ?: return
            val bid = bids.optJSONObject(0) ?: return
            bidObject = bid
            creativeId = if (bid.has("creativeId")) bid.optString("creativeId") else bid.optString("crid")
            mraidUrl = bid.optJSONObject("ext")?.optJSONObject("videoData")?.optJSONObject("videoSource")
                ?.optString("mraid")?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    override fun getMarkupType(): MarkupType = if (mraidUrl != null) MarkupType.MRAID else MarkupType.JSON

    override fun getCreativeType(): CreativeType = CreativeType.UNKNOWN

    override fun getData(): Any? = bidObject

    override fun getMarkup(): String? = mraidUrl

    override fun getCreativeId(): String = creativeId.orEmpty()

    override fun getPlacementId(): String? = placementId

    override fun getAdDataType(): AdDataType = AdDataType.REWARDED_AD_JSON

    override fun release() {
        bidObject = null
        creativeId = null
        mraidUrl = null
    }
}
