/*
 * Extracts a creative id from an ad's response JSON, located by JsonFinder with the config's
 * cidDetails. It reports no data, metadata or known creative type. load must run before
 * getCreativeId, which otherwise returns an empty string.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class CreativeIdResolver2(
    private val adFormat: AdFormat,
    private val config: AdConfigHolder2,
    private val cidReflectionId: ObjectType

) : AdContentBase<Any?>() {
    override fun getCreativeType(): CreativeType = CreativeType.UNKNOWN
    override fun getData(): Nothing? = null
    override fun getMetaData(): Nothing? = null

    /**
     * Set only by load. It stays null when the JSON is missing or lacks info or metadata.
     */
    private var creativeId: String? = null

    override fun reset() {}

    override fun load(adView: WeakReference<Any?>) {
        val details = config.cidDetails
        val responseObject = adView.get()

        // The md is always looked up for ADCOLONY with this resolver's adFormat. A cleared ad
        // reference reaches JsonFinder as null.
        val responseString = JsonFinder.findJson(
            cidReflectionId,
            responseObject,
            details.me,
            details.keys,
            details.getActualMd(AdSdk.ADCOLONY, adFormat)
        )

        // The creative id sits under info.metadata in the ad's JSON
        responseString?.optJSONObject("info")?.let {
            it.optJSONObject("metadata")?.let {
                // optString yields an empty string when raw_ad_creative_id is absent, so
                // creativeId can end up empty rather than null.
                creativeId = it.optString("raw_ad_creative_id")
            }
        }
    }

    override fun getCreativeId(): String = creativeId.orEmpty()

    override fun release() {
    }
}
