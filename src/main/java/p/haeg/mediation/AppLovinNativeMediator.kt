package p.haeg.mediation

import com.applovin.mediation.MaxAd
import org.json.JSONObject

/**
 * AppLovin MAX's native serializer: the JSON verified for a native MaxAd is the data its content
 * read out of the ad, else the ad's ids and its native texts.
 */
class AppLovinNativeMediator : NativeAdSerializer {

    override fun serialize(nativeAd: Any): JSONObject? {
        // Any object that is not a MaxAd (or a MAX SDK without the class) yields null.
        if (!ClassUtils.isClassAvailable("com.applovin.mediation.MaxAd") || nativeAd !is MaxAd) {
            return null
        }
        val json = JSONObject()
        json.put("adUnitId", nativeAd.adUnitId)
        json.put("creativeId", nativeAd.creativeId)
        json.put("networkName", nativeAd.networkName)
        json.put("networkPlacement", nativeAd.networkPlacement)
        // org.json leaves out a key put with a null value.
        nativeAd.nativeAd?.let {
            json.put("title", it.title)
            json.put("advertiser", it.advertiser)
            json.put("body", it.body)
            json.put("callToAction", it.callToAction)
        }
        return json
    }

    override fun serialize(nativeAd: Any, extractor: MetaDataExtractor<*>?): JSONObject? {
        return extractor?.data as? JSONObject ?: serialize(nativeAd)
    }
}
