/*
 * Extracts a JSON description, creative id and creative type from a Pangle interstitial or
 * rewarded ad. load first tries the ad response found through dataRefId; if that yields no JSON,
 * it falls back to scanning report strings on the ad, then adds a creative id and classifies
 * creative urls as video or image. adDataType records which path produced the data, and whether
 * the response marks video mode.
 */
package p.haeg.mediation

import android.webkit.URLUtil
import android.webkit.WebView
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

internal class PangleAdData(
    private val pangleConfig: PangleConfig,
    private val dataRefId: ObjectType,
    private val alternativeDataRefId: ObjectType,
    private val adFormat: AdFormat
) : AdContentBase<Any>() {

    private var adJson: JSONObject? = null
    private var creativeId: String = ""
    private var creativeType: CreativeType = CreativeType.NORMAL
    /**
     * Starts as the plain JSON type for the format; parseVideoMode or parseAdData may later switch
     * it to a VAST or second-path variant.
     */
    private var adDataType: AdDataType = if (adFormat == AdFormat.INTERSTITIAL) AdDataType.INTERSTITIAL_AD_JSON else AdDataType.REWARDED_AD_JSON

    override fun initialize() = Unit

    private fun parseVideoMode(adReport: JSONObject) {
        val imageMode = adReport.optInt("image_mode")
        if (VideoModeChecker.isVideoMode(imageMode)) {
            creativeType = CreativeType.VIDEO

            adDataType = when (adFormat) {
                AdFormat.INTERSTITIAL -> AdDataType.INTERSTITIAL_VAST
                else -> AdDataType.REWARDED_AD_VAST
            }
        }
    }

    override fun load(adView: WeakReference<Any>) {
        val ad = adView.get() ?: return
        // Work happens only while the creative id or the JSON is missing; a WebView is never
        // searched, and clearData nulls the JSON so a later load runs again.
        if (creativeId.isBlank() || adJson == null) {
            if (ad is WebView) return
        } else {
            return // already set
        }
        JsonValueExtractor.findValueByRef(dataRefId, ad, pangleConfig.adResponse.key, pangleConfig.adResponse.md)?.value?.also { adReportString ->
            parseAdResponse(adReportString)
        }
        // The report-string path runs only when the ad response gave no parsable JSON.
        if (adJson == null) {
            parseAdData(ad)
        }
    }

    private fun parseAdData(ad: Any) {
        adDataType = when (adFormat) {
            AdFormat.INTERSTITIAL -> AdDataType.INTERSTITIAL_AD_JSON_2
            else -> AdDataType.REWARDED_AD_JSON_2
        }
        pangleConfig.adReportData.also { adReportData ->
            val videoAdHashmap = JsonValueExtractor.getStringOrEmpty(ad, adReportData.key, adReportData.md)
            // Url-valued strings are skipped; every other string replaces adJson, so the last one
            // parsed wins.
            videoAdHashmap.forEach { result ->
                val adReportString = result.value ?: return@forEach
                if (URLUtil.isValidUrl(adReportString)) {
                    return@forEach
                }
                adJson = JSONObject(adReportString)
            }
        }
        // Without any JSON there is nothing to enrich, so no creative id or urls are gathered.
        adJson?.also { adJson ->
            fillTargetUrl(adJson)
        } ?: return

        // Value that marks the main creative file; urls containing it are skipped
        val mainFile = JsonValueExtractor.findValueByRef(ObjectType.PANGLE_JSON_FULL_SCREEN_CREATIVE_ID, ad, pangleConfig.creativeId.reg, pangleConfig.creativeId.md)?.value?.let { adReportString ->
            try {
                JSONObject(adReportString).let { adReport ->
                    creativeId = adReport.getString(pangleConfig.creativeId.reg)
                    adJson?.put(pangleConfig.creativeId.reg, creativeId)
                    adReport.optString(pangleConfig.adReportData.reg)
                }
            } catch (e: Exception) {
                ""
            }
        } ?: ""

        // Urls ending with this suffix are treated as video; with no configured value, ".mp4" is
        // used.
        val adFileToDownload = pangleConfig.adReportData.rawCidRawData ?: ".mp4"

        val urlsHashMap = JsonValueExtractor.findValueByRef(alternativeDataRefId, ad, adFileToDownload, pangleConfig.adReportData.md)
        val imgValues = urlsHashMap?.rawData

        val extractedUrls = UrlCollector.getUrlsOrEmpty(imgValues, pangleConfig.adReportData.ml)

        // A later url of the same kind overwrites an earlier one, since the same key is reused;
        // urls containing mainFile are ignored, and an empty mainFile is contained in every url,
        // which skips them all.
        extractedUrls.forEach { urlString ->
            val isMainFile = urlString.contains(mainFile, false)
            val isVideoFile = urlString.endsWith(adFileToDownload)
            if (isVideoFile && !isMainFile) {
                adJson?.put("video_url", urlString)
                creativeType = CreativeType.VIDEO
            } else if (!isVideoFile && !isMainFile) {
                adJson?.put("image_url", urlString)
            }
        }
    }

    private fun parseAdResponse(adReportString: String) {
        try {
            // adJson holds the whole response, while the inner adJson below is the first element
            // of the configured array, which gets the video check, target url and creative id.
            adJson = JSONObject(adReportString)
            val adJsonObj = adJson?.optJSONArray(pangleConfig.adResponse.key)
            if (adJsonObj != null) {
                val adJson = adJsonObj.optJSONObject(0)
                if (adJson != null) {
                    parseVideoMode(adJson)
                    fillTargetUrl(adJson)
                    val sessionParams = adJson.optJSONObject("session_params")
                    // The parent_aid in session_params wins; the configured creative id key is
                    // used only when session_params is absent.
                    creativeId = sessionParams?.optString("parent_aid") ?: adJson.optString(pangleConfig.creativeId.key) ?: ""
                }
            }
        } catch (e: JSONException) {
        }
    }

    private fun fillTargetUrl(adJson: JSONObject) {
        // When target_url is blank, the app's download_url is copied in, so every parsed ad
        // exposes a target_url when one is available.
        if (adJson.optString("target_url").isNullOrBlank()) {
            adJson.optJSONObject("app")?.also {
                it.optString("download_url")?.let { targetUrl ->
                    adJson.put("target_url", targetUrl)
                }
            }
        }
    }

    override fun getCreativeType(): CreativeType {
        return creativeType
    }

    override fun getCreativeId(): String {
        return creativeId
    }

    override fun getAdDataType(): AdDataType {
        return adDataType
    }

    override fun clearData() {
        // Only the JSON is cleared; creative id, creative type and data type keep their values.
        adJson = null
    }

    override fun getData(): JSONObject? {
        return adJson
    }
}
