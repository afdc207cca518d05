/*
 * Parses a Base64-encoded JSON ad response passed to load, and keeps its creative id, creative
 * type, markup type, decoded content, markup, app-store data and DSP id for the getters. load
 * takes the first entry under media.contentType, and parseContentType classifies it. Redirection
 * entries go to dispatchContent, which reads only header-bidding metadata. All other entries go
 * through parseAdType and parseHbMeta, which route the content string by markup type. All state
 * sits in mutable fields, and reset must clear creativeId before another response is parsed.
 */
package p.haeg.mediation

import android.util.Base64
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import org.json.JSONObject

internal class AdResponse(
    private val adFormat: AdFormat
) : AdContentBase<Any>() {

    private var creativeId: String? = null
    private var responseJson: JSONObject? = null
    private var decodedContent: String? = null
    private var markup: String? = null
    private var unityConfig: UnityConfig? = null
    private var adType: CreativeType = CreativeType.UNKNOWN
    private var dspId: String? = null
    private var contentType: MarkupType = MarkupType.UNKNOWN
    private var markupType: CreativeFormat = CreativeFormat.UNKNOWN

    init {
        loadUnityConfig()
    }

    override fun load(adView: WeakReference<Any>) {
        // Parsing happens once: after a response yields a non-empty creativeId, later loads do
        // nothing until reset clears it.
        if (creativeId.isNullOrEmpty()) {
            adView.get().let {
                // Only String payloads are handled; a cleared reference or any other type is
                // ignored.
                if (it is String) {
                    try {
                        val decodedString = Base64.decode(it, Base64.DEFAULT)
                        val response = String(decodedString, StandardCharsets.UTF_8)
                        val responseJson = JSONObject(response)
                        val contentType =
                            responseJson.optJSONObject("media").findJsonObject("contentType")
                        // The markup object is the value under the first key of the contentType
                        // object; an empty object makes next() throw, which the catch below logs.
                        val markupObject = contentType?.let { it.optJSONObject(it.keys().next()) }
                        markupObject?.run {
                            // optString gives an empty string when the key is absent, so such a
                            // response is parsed again on the next load.
                            creativeId =
                                markupObject.optString("creativeId")
                            // Redirection responses only carry header-bidding metadata
                            if (parseContentType(markupObject).getOrNull() != null &&
                                markupType == CreativeFormat.ADMOB_AD_REDIRECTION
                            ) {
                                // Receives markupObject, so hbMeta is looked up on that object.
                                dispatchContent(markupObject)
                            } else {
                                // parseHbMeta relies on contentType, which the parseContentType
                                // call in the condition above has already set for this response.
                                parseAdType(markupObject)
                                parseHbMeta(markupObject)
                            }
                        }
                    } catch (e: Exception) {
                        logError(e)
                    }
                }
            }
        }
    }


    /**
     * VIDEO maps to VIDEO and MRAID to HTML; any other value, including a missing key, maps to
     * NORMAL.
     */
    private fun parseAdType(markupObject: JSONObject) = runSafe {
        val adType = markupObject.optString("adType", "")
        this.adType = when (adType) {
            "VIDEO" -> CreativeType.VIDEO
            "MRAID" -> CreativeType.HTML
            else -> CreativeType.NORMAL
        }
    }

    override fun getCreativeType(): CreativeType? {
        return this.adType
    }

    override fun initialize() {
        loadUnityConfig()
    }

    /**
     * Clearing creativeId lets the next load parse again; the type fields and dspId keep their
     * previous values.
     */
    override fun reset() {
        creativeId = null
        responseJson = null
        decodedContent = null
        markup = null
        unityConfig = null
    }

    /**
     * VAST_ENCODED content is Base64-decoded first. Each decode step falls back to its input on
     * failure, so decodedContent is never null afterwards. Example: "a%20b+c" becomes "a b c".
     */
    private fun decodeContent(content: String) {
        val finalContent = if (markupType == CreativeFormat.VAST_ENCODED)
            runCatching { String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8) }.getOrNull() ?: content
        else
            content
        decodedContent = runCatching { URLDecoder.decode(finalContent, "UTF-8") }.getOrNull() ?: finalContent
    }

    /**
     * Called from init and initialize; the cast throws unless the loader returns a UnityConfig for
     * the Unity interstitial slot.
     */
    fun loadUnityConfig() {
        unityConfig =
            adConfigurationLoader.getAdapterObject(AdSdk.UNITY, AdFormat.INTERSTITIAL) as UnityConfig
    }
    /**
     * Interstitial ads never get markup. Other formats take the URL-decoded "markup" field of the
     * content JSON, or null if parsing or decoding fails.
     */
    private fun parseMarkup(content: String) {
        markup = if (adFormat != AdFormat.INTERSTITIAL) {
            runCatching {
                JSONObject(content).optString("markup")?.let { URLDecoder.decode(it, "UTF-8") }
            }.getOrNull()
        } else {
            null
        }
    }

    private fun parseContentType(markupObject: JSONObject) = runSafe {
        // Chooses the CreativeFormat whose path equals the contentType string; no match, including
        // a missing key, gives UNKNOWN.
        markupType = CreativeFormat.values().firstOrNull { contentType ->
            contentType.path == markupObject.optString("contentType", "")
        } ?: CreativeFormat.UNKNOWN
        // Redirection returns before contentType is assigned, so contentType keeps its previous
        // value.
        if (markupType == CreativeFormat.ADMOB_AD_REDIRECTION) return@runSafe
        contentType = when (markupType) {
            CreativeFormat.UNKNOWN, CreativeFormat.ADMOB_AD_REDIRECTION -> MarkupType.UNKNOWN
            CreativeFormat.MRAID_HTML, CreativeFormat.MRAID_HTML_URL, CreativeFormat.MRAID_HTML_VIDEO, CreativeFormat.MRAID_HTML_ENCODED -> MarkupType.MRAID
            CreativeFormat.VAST, CreativeFormat.VAST_ENCODED -> MarkupType.VAST
            CreativeFormat.JSON -> MarkupType.JSON
        }
    }

    /**
     * Stores the parsed content as responseJson and adds a landing_page entry resolved from its
     * appStoreId, which is an empty string if absent; invalid JSON is logged and leaves
     * responseJson as it was.
     */
    private fun parseAppStoreData(json: String) {
        try {
            val jsonObject = JSONObject(json)
            responseJson = jsonObject
            val appStoreId = jsonObject.optString("appStoreId")
            val resolvedLandingPage = resolveAppStoreId(appStoreId)
            responseJson?.put("landing_page", resolvedLandingPage)
        } catch (e: Exception) {
            logError(e)
        }
    }


    /**
     * Only interstitial and rewarded formats have a data type; every other format gives null.
     */
    override fun getAdDataType(): AdDataType? {
        return when (adFormat) {
            AdFormat.INTERSTITIAL -> AdDataType.INTERSTITIAL_AD_JSON
            AdFormat.REWARDED -> AdDataType.REWARDED_AD_JSON
            else -> null
        }
    }

    fun getDspId(): String? {
        return dspId
    }

    override fun getMarkupType(): MarkupType? {
        return contentType
    }

    override fun getCreativeId(): String? {
        // Never null: a missing id reads as an empty string.
        return creativeId ?: ""
    }


    /**
     * The argument is ignored; this returns the same value as getMarkup.
     */
    fun getMarkupFor(o: Any?): String? {
        return markup
    }

    override fun getMarkup(): String? {
        return markup
    }

    fun getDecodedContent(): String? {
        return decodedContent
    }

    override fun getData(): JSONObject? {
        return responseJson
    }

    fun hasDspId(): Boolean {
        return !dspId.isNullOrBlank()
    }

    /**
     * Decodes hbMeta from Base64 into JSON. dspid is stored only when isHB is true and the id is
     * not blank; otherwise hasDspId stays false. The decoded object is the block's result.
     */
    private fun dispatchContent(markupObject: JSONObject?) = runSafe {
        val bannerObject =
            (markupObject.optValue("hbMeta") as String?)?.let {
                val splitByTwoUnderlines = String(
                    Base64.decode(it, Base64.DEFAULT),
                    StandardCharsets.UTF_8
                )
                JSONObject(splitByTwoUnderlines).apply {
                    val isHB = optBoolean("isHB")
                    val dspID = optString("dspid")
                    if (isHB) {
                        if (dspID.isNotBlank()) {
                            dspId = dspID
                        }
                    }
                }
            }
        bannerObject
    }

    /**
     * Routes the content string by contentType: JSON to parseAppStoreData, MRAID to parseMarkup
     * and VAST to decodeContent; UNKNOWN does nothing.
     */
    private fun parseHbMeta(markupObject: JSONObject) = runSafe {
        val content = markupObject.optString("content")
        when (contentType) {
            MarkupType.JSON -> parseAppStoreData(content)
            MarkupType.MRAID -> parseMarkup(content)
            MarkupType.VAST -> decodeContent(content)
            else -> Unit
        }
    }
}
