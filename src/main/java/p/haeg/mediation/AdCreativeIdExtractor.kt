package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdCreativeIdExtractor(
    private val reflectionId: ObjectType,
    private val config: RewardedConfig2
) : AdContentBase<Any>() {

    private var creativeId = ""
    private var rawData: String? = null
    private var isVideo = false

    override fun extractCreativeId(adView: WeakReference<Any>) {
        val adRef = adView.get() ?: return
        // Extraction is skipped only when both a non-blank ID and raw data are held.
        if (creativeId.isNotBlank() && rawData != null) return
        with(config.configDetails()) {
            // The JSON is located using the ADCOLONY rewarded metadata together with the me and
            // keys from the config details.
            val revwords = JsonFinder.findJson(
                reflectionId,
                adRef,
                me,
                keys,
                getActualMd(AdSdk.ADCOLONY, AdFormat.REWARDED)
            )
            // The ID is read from info.metadata.raw_ad_creative_id. A missing key sets "", while a
            // missing info or metadata object keeps the previous ID.
            revwords?.optJSONObject("info")?.optJSONObject("metadata")?.let { innerJson ->
                creativeId = innerJson.optString("raw_ad_creative_id", "")
            }
        }
    }

    override val adType: CreativeType
        get() = if (isVideo) CreativeType.VIDEO else CreativeType.NORMAL

    override val data: String?
        get() = rawData

    override fun getCreativeId(): String = creativeId

    override fun getNoMetaData(): Nothing? {
        return null
    }

    /**
     * This is empty, so creativeId survives a reset; clearData drops only rawData.
     */
    override fun reset() {
    }

    override fun clearData() {
        rawData = null
    }
}
