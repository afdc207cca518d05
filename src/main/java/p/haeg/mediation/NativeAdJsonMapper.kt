/*
 * Turns a Vungle native ad into JSON, either by reading its text fields or by returning JSON that
 * an extractor already holds.
 */
package p.haeg.mediation

import com.vungle.ads.NativeAd
import org.json.JSONObject

internal class NativeAdJsonMapper : NativeAdSerializer {
    override fun serialize(nativeAd: Any): JSONObject? {
        // When the Vungle class is absent, null is returned and NativeAd is never touched.
        if (ClassUtils.isClassAvailable("com.vungle.ads.NativeAd")) {
            val jsonResult = JSONObject()
            (nativeAd as? NativeAd)?.apply {
                jsonResult.put("description", getAdBodyText())
                jsonResult.put("title", getAdTitle())
                jsonResult.put("action_text", getAdCallToActionText())
                jsonResult.put("ad_start_rating", getAdStarRating())
                jsonResult.put("sponsored_text", getAdSponsoredText())
            }
            return jsonResult
        }
        return null
    }

    /**
     * The ad itself is ignored; null is returned when there is no extractor or its data is not a
     * JSONObject.
     */
    override fun serialize(nativeAd: Any, dataExtractor: MetaDataExtractor<*>?): JSONObject? {
        val json = dataExtractor?.data
        return json as? JSONObject
    }
}
