package p.haeg.mediation

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.mibefen.sdk.engine.AdSdk
import org.json.JSONObject

/**
 * Pangle native ads under a mediator (AdNetworkAdapterFactory's PANGLE native): serialized by
 * PangleNativeSerializer, read as the Pangle native config says.
 */
internal class PangleNativeProvider(adNetworkParams: AdNetworkParams) :
    NativeAdProvider(adNetworkParams, AdSdk.PANGLE, PANGLE_NATIVE_AD) {

    override fun createSerializer(): NativeAdSerializer = PangleNativeSerializer()

    override fun nativeAdClass(): Class<*> = PAGNativeAd::class.java

    companion object {
        const val PANGLE_NATIVE_AD = "com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd"
    }
}

/** A Pangle native ad as JSON: its texts, media type and slot (tag_id). */
class PangleNativeSerializer : NativeAdSerializer {

    override fun serialize(nativeAd: Any): JSONObject? {
        if (!ClassUtils.isClassAvailable(PangleNativeProvider.PANGLE_NATIVE_AD) || nativeAd !is PAGNativeAd) return null
        val data = nativeAd.getNativeAdData()
        return JSONObject().apply {
            put("title", data?.getTitle())
            put("description", data?.getDescription())
            put("action", data?.getButtonText())
            data?.getMediaType()?.let {
                put("type", if (it == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo) "video" else "image")
            }
            put("tag_id", nativeAd.getMediaExtraInfo()?.get("tag_id") as? String)
        }
    }

    override fun serialize(nativeAd: Any, extractor: MetaDataExtractor<*>?): JSONObject? =
        extractor?.data as? JSONObject ?: serialize(nativeAd)

    override fun extractUiInfo(nativeAd: Any): JSONObject? = serialize(nativeAd)
}

/** The serializer under the name the Pangle native verifier (PangleNativeAdapter) builds it. */
typealias PangleNativeParser = PangleNativeSerializer

/**
 * A Pangle native ad's content for its session (PangleAdAdapter) under the Pangle native verifier: the ad it was made
 * from; the ad's data is read by its serializer.
 */
class PangleNativeAdWrapper(nativeAd: PAGNativeAd) : AdContentBase<Any>() {
    override val adObject: Any? = nativeAd

    override fun getCreativeType(): CreativeType? = null

    override fun getData(): Any? = null
}
