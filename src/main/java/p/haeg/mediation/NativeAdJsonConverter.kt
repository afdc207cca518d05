/*
 * Turns a Google native ad into a JSONObject holding its text, icon and image fields, or returns
 * JSON already held by a metadata extractor. The one-argument serialize first checks that the
 * Google native ad class can be loaded, so it returns null rather than failing when that SDK is
 * absent, and only then passes matching objects to toJson.
 */
package p.haeg.mediation

import com.google.android.gms.ads.nativead.NativeAd
import org.json.JSONObject

internal class NativeAdJsonConverter : NativeAdSerializer {
    override fun serialize(
        nativeAd: Any,
        marketingFrameworkMetaData: MetaDataExtractor<*>?
    ): JSONObject? {
        // The ad itself is ignored; the result is null when the extractor is null or its data is
        // not a JSONObject.
        return marketingFrameworkMetaData?.data as? JSONObject
    }

    override fun serialize(nativeAd: Any): JSONObject? {
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.nativead.NativeAd")) {
            return when (nativeAd) {
                is NativeAd -> {
                    toJson(nativeAd)
                }

                else -> null
            }
        }
        return null
    }

    fun toJson(nativeAd: NativeAd): JSONObject? =
        try {
            JSONObject().apply {
                put("icon", nativeAd.icon?.uri)
                put("advertiser", nativeAd.advertiser)
                put("body", nativeAd.body)
                put("callToActionText", nativeAd.callToAction)
                put("headline", nativeAd.headline)
                put("price", nativeAd.price)
                put("starRating", nativeAd.starRating)
                put("store", nativeAd.store)
                // Images are keyed by their list index, so two images add keys 0 and 1 beside the
                // named fields.
                nativeAd.images.forEachIndexed { i, image ->
                    put(i.toString(), image.uri)
                }
            }
        } catch (e: Exception) {
            // Any failure while reading the ad is reported here and becomes a null result instead
            // of being thrown.
            CrashReporter.INSTANCE.reportException(e, "saved_exception", ReportType.SDK_EXCEPTION, "exception", null)
            null
        }
}
