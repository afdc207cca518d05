package p.haeg.mediation

import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

/** Moloco's rewarded format config, under the name the Moloco rewarded handler reads it. */
internal typealias MolocoSdkPlayerFactory = MolocoRewardedConfig

/**
 * A Moloco ad's content: the text holding the ad's bid, found in the ad where the format config's
 * "data" section says (key, depth), read as JSON: its creative id ("crid") and markup ("adm"). A
 * markup that is not JSON is kept as the ad's markup. Results stay until clearData.
 */
internal class MolocoMetaDataExtractor(
    private val sdkPlayerFactory: MolocoSdkPlayerFactory?,
    private val type: ObjectType
) : AdContentBase<Any>() {

    private var json: JSONObject? = null
    private var markup: String? = null
    private var creativeId: String? = null

    override fun load(adView: WeakReference<Any>) {
        if (json != null || markup != null) return
        val data = sdkPlayerFactory?.detailsOf("data") ?: return
        val text = JsonValueExtractor.extract(type, adView.get(), data.key, data.md)?.value ?: return
        try {
            json = JSONObject(text)
            creativeId = json?.optString("crid")
            markup = json?.optString("adm")
        } catch (e: JSONException) {
            markup = text
        }
    }

    override fun getCreativeType(): CreativeType = if (markup?.contains("<VAST") == true) CreativeType.VIDEO else CreativeType.UNKNOWN

    override fun getData(): Any? = json ?: markup

    override fun getMarkup(): String? = markup

    override fun getCreativeId(): String? = creativeId

    override fun getMarkupType(): MarkupType = MarkupType.VAST

    override fun clearData() {
        json = null
        markup = null
        creativeId = null
    }
}
