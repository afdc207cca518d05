/*
 * Sets up Pangle native ads. setupNativeAd picks a data type from the ad's media type and installs
 * a PangleNativeParser and a PangleAdAdapter handler. createMetaData then pairs the ad's tag_id
 * with that handler's ad data, so it depends on setupNativeAd having run first.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import org.json.JSONObject

internal class PangleNativeAdapter(mediationParams: MediationParams) :
    BaseAdAdapter<PAGNativeAd>(mediationParams, null) {

    override fun getNoAdStatus(): Nothing? = null

    override fun setupNativeAd(nativeAd: PAGNativeAd) {
        // Video media gives NATIVE_VAST, and every other media type gives NATIVE_AD.
        val adDataType =
            if (nativeAd.getNativeAdData()
                    .getMediaType() == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo
            ) {
                AdDataType.NATIVE_VAST
            } else {
                AdDataType.NATIVE_AD
            }

        this.parser = PangleNativeParser()
        this.adHandler = PangleAdAdapter(
            MediatorExtraData(
                AdSdk.PANGLE,
                nativeAd,
                AdFormat.NATIVE,
                nativeAd.getMediaExtraInfo()?.get("tag_id") as? String
            ),
            adDataType,
            AdFormat.NATIVE,
            PangleNativeAdWrapper(nativeAd),
            null,
            eventBus
        )
    }

    /**
     * tag_id is null when the extra info is missing or when the value is not a String.
     */
    override fun createMetaData(nativeAd: PAGNativeAd, json: JSONObject?) =
        AdResult2(
            nativeAd.getMediaExtraInfo()?.get("tag_id") as? String,
            adHandler.adData()
        )
}
