package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/*
 * The Fyber interstitial's content and handlers that AdRequestFactory builds (for
 * AdNetworkAdapterFactory's Fyber interstitial line).
 */

/** The object types (cache keys) of the Fyber interstitial's searches. */
class FyberInterstitialSpotConfig(
    val adSpotManager: ObjectType,
    val cid: ObjectType,
    val fullScreenUnitControllerObject: ObjectType,
    val fullScreenUnitController: ObjectType,
    val adSpot: ObjectType,
    val vastTag: ObjectType,
    val vastEscapedTag: ObjectType,
    val htmlViewTag: ObjectType,
    val tnsResponse: ObjectType,
)

/**
 * The Fyber interstitial's content: the spot's ad response (its markup) is found in the ad by the
 * Fyber interstitial config's "obj" key (a pattern filled with the spot id) within its depth. A VAST
 * markup (plain or escaped) is a video, played by Fyber's own player (useNativeAdapter); any other is
 * the HTML/MRAID markup.
 */
internal class FyberInterstitialAdapter(
    private val config: AdNetworkConfigBase?,
    private val mediatorSdk: AdSdk?,
    private val adFormat: AdFormat,
    private val spotId: String?,
    private val spotConfig: FyberInterstitialSpotConfig,
) : AdContentBase<Any>() {
    private var markup: String? = null

    /** Reads the ad (held weakly by the caller's reference). */
    fun setAdReference(adReference: WeakReference<Any?>) = bindAd(adReference)

    override fun parseAd(adView: WeakReference<Any>) {
        val details = config?.objectDetails ?: return
        if (details.key.isEmpty()) return
        val key = String.format(details.key, spotId)
        markup = JsonValueExtractor.extract(spotConfig.tnsResponse, adView.get(), key, details.md)?.value
    }

    private fun isVast(): Boolean = markup?.let { it.contains("<VAST") || it.contains("&lt;VAST") } == true

    /** A video (VAST) ad, which the native handler verifies. */
    fun useNativeAdapter(): Boolean = isVast()

    override fun getMarkupType(): MarkupType = when {
        markup == null -> MarkupType.UNKNOWN
        isVast() -> MarkupType.VAST
        else -> MarkupType.MRAID
    }

    override fun getCreativeType(): CreativeType = CreativeType.UNKNOWN

    override fun getData(): Any? = markup

    override fun getMarkup(): String? = markup

    override fun getPlacementId(): String? = spotId

    override fun getAdDataType(): AdDataType =
        if (isVast()) AdDataType.INTERSTITIAL_VAST else AdDataType.INTERSTITIAL_AD_JSON

    override fun release() {
        markup = null
    }
}

private val FYBER_ACTIVITIES = listOf("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity")

/** A Fyber video (VAST) interstitial: its VAST markup is verified (as the session's "html"). */
internal class FyberInterstitialNativeAdapter(params: AdNetworkParams) :
    MarkupAdHandler(params, AdSdk.FYBER, FYBER_ACTIVITIES, AdFormat.INTERSTITIAL, false)

/** Any other Fyber interstitial: its HTML/MRAID markup is verified. */
internal class FyberInterstitialDefaultAdapter(params: AdNetworkParams) :
    MarkupAdHandler(params, AdSdk.FYBER, FYBER_ACTIVITIES, AdFormat.INTERSTITIAL, false)
