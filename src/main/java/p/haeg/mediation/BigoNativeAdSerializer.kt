/*
 * Turns a Bigo native ad's text fields, creative type, icon flag and video flag into a JSON
 * object, or passes through JSON already gathered by a metadata extractor.
 */
package p.haeg.mediation

import org.json.JSONObject
import sg.bigo.ads.api.NativeAd

class BigoNativeAdSerializer : NativeAdSerializer {

    override fun serialize(ad: Any): JSONObject? {
        // The && short-circuits, so the NativeAd type check only runs once the Bigo class is
        // found; any other input yields null.
        return if (ClassUtils.isClassAvailable("sg.bigo.ads.api.NativeAd") && ad is NativeAd) {
            JSONObject().apply {
                put("title", ad.title)
                put("description", ad.description)
                put("action", ad.callToAction)
                ad.creativeType?.name?.let { put("type", it) }
                put("advertiser", ad.advertiser)
                put("warning", ad.warning)
                put("hasIcon", ad.hasIcon())
                // This key is added only when a controller exists, so it is never written as
                // false.
                if (ad.videoController != null) {
                    put("has_video_controller", true)
                }
            }
        } else {
            null
        }

    }

    override fun serialize(nativeAd: Any, dataExtractor: MetaDataExtractor<*>?): JSONObject? {
        // Ignores nativeAd; the result is null when the extractor is null or its data is not a
        // JSONObject.
        return dataExtractor?.data as? JSONObject
    }


}
