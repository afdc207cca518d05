/*
 * Serializes a myTarget native ad's banner fields into a JSONObject, or returns the JSON that an
 * extractor already holds.
 */
package p.haeg.mediation

import com.my.target.nativeads.NativeAd
import org.json.JSONObject

class MyTargetNativeAdSerializer : NativeAdSerializer {

    override fun serialize(nativeAd: Any): JSONObject {
        // Anything other than a NativeAd that has a banner yields an empty object.
        val jsonObject = JSONObject()
        (nativeAd as? NativeAd)?.also { ad ->
            ad.banner?.also { banner ->

                jsonObject.put("description", banner.description)
                // With org.json, putting a null value removes the key, so null banner fields are
                // simply absent from the result.
                jsonObject.put("category", banner.category)
                jsonObject.put("domain", banner.domain)
                jsonObject.put("action_text", banner.ctaText)
                jsonObject.put("title", banner.title)
                jsonObject.put("has_video", banner.hasVideo())

                // Icon and image URLs are added only when they are non-blank.
                banner.icon?.also { icon ->
                    icon.url?.takeIf { !it.isBlank() }?.also { url ->
                        jsonObject.put("icon", url)
                    }
                }

                banner.image?.also { image ->
                    image.url?.takeIf { !it.isBlank() }?.also { url ->
                        jsonObject.put("image", url)
                    }
                }
            }
        }
        return jsonObject
    }

    override fun serialize(nativeAd: Any, dataExtractor: MetaDataExtractor<*>?): JSONObject? {
        // Ignores nativeAd and returns null unless the extractor's data is a JSONObject.
        return dataExtractor?.data as? JSONObject
    }

}
