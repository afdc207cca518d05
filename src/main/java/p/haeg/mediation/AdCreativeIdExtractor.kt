/*
 * Pulls a creative id and the raw JSON text out of an ad object through JsonFinder.findJson, using
 * the search settings in config.cidDetails, and hands them out through the AdContentBase getters.
 * clearData drops only rawData, so the next load searches again while getCreativeId still returns
 * the earlier id.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdCreativeIdExtractor(
    private val reflectionId: ObjectType,
    private val config: AdColonyRewardedConfig
) : AdContentBase<Any>() {

    private var creativeId = ""
    private var rawData: String? = null
    private var isVideo = false

    override fun load(adView: WeakReference<Any>) {
        val adRef = adView.get() ?: return
        // The search is skipped only while both a non-blank id and data are held.
        if (creativeId.isNotBlank() && rawData != null) return
        with(config.cidDetails) {
            val revwords = JsonFinder.findJson(
                reflectionId,
                adRef,
                me,
                keys,
                getActualMd(AdSdk.ADCOLONY, AdFormat.REWARDED)
            )
            revwords?.let { rawData = it.toString() }
            // The id comes from info.metadata.raw_ad_creative_id. If either object is absent,
            // creativeId keeps its earlier value, and a missing key sets it to empty.
            revwords?.optJSONObject("info")?.optJSONObject("metadata")?.let { innerJson ->
                creativeId = innerJson.optString("raw_ad_creative_id", "")
            }
        }
    }

    override fun getCreativeType(): CreativeType = if (isVideo) CreativeType.VIDEO else CreativeType.NORMAL

    override fun getData(): String? = rawData

    override fun getCreativeId(): String = creativeId

    override fun getMetaData(): Nothing? {
        return null
    }

    override fun reset() {
    }

    override fun clearData() {
        rawData = null
    }
}
