/*
 * Pulls creative data out of a Vungle ad object: a creative id, an ad unit id, and either a JSON
 * payload or HTML markup. load reads the internal payload through ObjectFactory, then picks one
 * branch. It builds video JSON when a video URL is present, native JSON for the native format, and
 * otherwise reads markup from the MRAID arguments. The getters only return what the last load
 * stored. reset clears the markup and JSON but not the creative id or content type.
 */
package p.haeg.mediation

import com.vungle.ads.internal.model.AdPayload
import com.mibefen.sdk.engine.adformat.AdFormat
import com.vungle.ads.BaseAd
import com.vungle.ads.NativeAd
import com.vungle.ads.internal.AdInternal
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

internal class AdDataProvider(
    private val adFormat: AdFormat
) : AdContentBase<Any>() {

    /**
     * Set by buildVideoPayload or buildNativePayload; it stays null on the HTML branch and after
     * reset.
     */
    var jsonData: JSONObject? = null
    private var html: String? = null
    private var adUnitId: String? = null

    private var creativeId: String = ""
    private var contentType: CreativeType = CreativeType.UNKNOWN

    override fun release() {}

    override fun load(adView: WeakReference<Any>) {
        // This runs only while creativeId is blank, so once a non-empty id is read, later calls
        // return early, even after reset. Any exception inside is logged, and fields filled before
        // it keep their values.
        if (creativeId.isBlank() && ClassUtils.isClassAvailable("com.vungle.ads.BaseAd")) {
            try {
                if (adView.get() == null) return
                val baseAd = adView.get() as? BaseAd
                // creativeId stays empty when the object is not a BaseAd.
                creativeId = baseAd?.creativeId ?: ""

                val internalAd = if (ClassUtils.isClassAvailable("com.vungle.ads.internal.AdInternal")) {
                    ObjectFactory.create(
                        ObjectType.VUNGLE_INTERNAL_AD_OBJECT,
                        AdInternal::class.java,
                        baseAd, 1
                    )
                } else null

                val advertisement: AdPayload? = internalAd?.advertisement

                adUnitId = advertisement?.adUnit()?.id

                // Prefer the original video URL, fall back to the main stream
                val videoUrl = advertisement?.adUnit()
                    ?.templateSettings?.normalReplacements?.get("ORIGINAL_VIDEO_URL")?.takeIf { it.isNotBlank() }
                    ?: advertisement?.adUnit()?.templateSettings?.normalReplacements?.get("MAIN_STREAM")?.takeIf { it.isNotBlank() }

                // Example: a blank ORIGINAL_VIDEO_URL with a set MAIN_STREAM gives VIDEO carrying
                // the stream URL; if both are missing, the result is NORMAL.
                contentType = if (videoUrl != null && videoUrl.isNotBlank()) CreativeType.VIDEO else CreativeType.NORMAL

                // Video is checked before format, so a native ad with a video URL gets the video
                // payload, not the native one.
                when {
                    contentType == CreativeType.VIDEO -> buildVideoPayload(advertisement,videoUrl)

                    adFormat == AdFormat.NATIVE -> buildNativePayload(adView.get(),advertisement)

                    else -> parseHtmlMarkup(advertisement)
                }

            } catch (e: Exception) {
                Logger.log(e)
            }
        }
    }

    private fun buildVideoPayload(
        internalAd: AdPayload?,
        videoUrl: String?
    ) {
        val adUnit = internalAd?.adUnit() ?: return

        // CTA button URL, then deeplink, then a store link built from the app store id
        val landingPage = adUnit.templateSettings?.normalReplacements?.get("CTA_BUTTON_URL")?.takeIf { it.isNotBlank() }
            ?: adUnit.deeplinkUrl?.takeIf { it.isNotBlank() }
            ?: AppStoreIdHelper.getStoreId(
                adUnit.templateSettings?.normalReplacements?.get("APP_STORE_ID")
            )

        val iconUrl =
            adUnit.templateSettings?.cacheableReplacements?.get("APP_ICON")?.url
                ?: adUnit.templateSettings?.cacheableReplacements?.get("EC_IMAGE")?.url

        val trackers = JSONArray()

        // tpat maps events to lists of URLs; all lists are flattened into one array, so the event
        // names are not kept.
        adUnit.tpat?.values?.flatMap { it }?.forEach(trackers::put)

        val description =  adUnit.templateSettings?.normalReplacements?.get("APP_LONG_DESCRIPTION")

        // org.json's put with a null value removes the key, so any missing field is absent from
        // the payload rather than stored as null.
        jsonData = JSONObject().apply {
            put("landingPage", landingPage)
            put("videoUrl", videoUrl)
            put("iconUrl", iconUrl)
            put("description", description)
            put("trackers", trackers)
        }
    }

    private fun parseHtmlMarkup(internalAd: AdPayload?) {

        internalAd ?: return

        // The flag must be exactly "true", case-sensitive. Otherwise non-blank ADM_HTML is decoded
        // instead. If both are missing, html keeps its earlier value.
        if ((internalAd.mraidArgsInMap["EC_HTML_COMPRESS"] as String?).equals("true", false)) {
            html = ClassUtils.decompressHtml(internalAd.mraidArgsInMap["EC_HTML"] as String?)
        } else {
            (internalAd.mraidArgsInMap["ADM_HTML"] as String?)?.takeIf { it.isNotBlank() }?.let {
            html = ClassUtils.decodeHtml(it)
            }}
    }

    private fun buildNativePayload(
        baseAd: Any?,
        internalAd: AdPayload?
    ) {

        val adUnit = internalAd?.adUnit()
        val iconImageUrl =  adUnit?.templateSettings?.cacheableReplacements?.get("APP_ICON")?.url

        val oNativeAd = baseAd as? NativeAd
        // Nothing is written when the object is not a NativeAd. landingPage falls back to
        // deeplinkUrl and, if that is null too, is left out.
        if (oNativeAd != null) {

            val landingPage = adUnit?.templateSettings?.normalReplacements?.get("CTA_BUTTON_URL")?.takeIf { it.isNotBlank() } ?: adUnit?.deeplinkUrl

            jsonData = JSONObject().apply {
                put("landingPage", landingPage)
                put("description", oNativeAd.adBodyText)
                put("title", oNativeAd.adTitle)
                if (iconImageUrl != null) put("image_link", iconImageUrl)
            }
        }
    }

    /**
     * Formats other than these three give null.
     */
    override fun getAdDataType(): AdDataType? {
        return when (adFormat) {
            AdFormat.NATIVE -> AdDataType.NATIVE_AD
            AdFormat.INTERSTITIAL -> AdDataType.INTERSTITIAL_AD_JSON
            AdFormat.REWARDED -> AdDataType.REWARDED_AD_JSON
            else -> null
        }
    }

    override fun getCreativeType(): CreativeType = contentType


    override fun getMarkup(): String? = html

    override fun reset() {
        html = null
        jsonData = null
    }

    override fun getData(): JSONObject? = jsonData

    override fun getCreativeId(): String = creativeId


    fun getAdUnitId() = adUnitId

    fun isVideo() = contentType == CreativeType.VIDEO

    /** The markup read from the ad (the session reports it as the request id). */
    fun getHtml(): String? = html

    fun getContentType(): CreativeType = contentType
}
