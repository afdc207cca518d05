package p.haeg.mediation

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

/**
 * GAM's answer for a native ad: no handler of its own ([createAd] gives none); the native ad's
 * tracker comes from [nativeAdFactory], given [responseData] (the ad unit the ad was served for).
 */
class GamNativeResponse(
    val nativeAdFactory: CampaignLoaderFactory?,
    val responseData: String?
) : AdCreator {
    override fun createAd(params: AdNetworkParams): AdController? = null
}

/**
 * The tracker of a Google custom-format native ad: the AdMob/GAM native serializer and the
 * custom-format session, searching the unified native types.
 */
object GoogleNativeLoaderFactory : CampaignLoaderFactory {
    override fun createLoader(
        adObject: Any?,
        inAppBidding: InAppBidding?,
        wrapper: MediatorExtraData,
        dataType: AdDataType?,
        unitId: String?
    ): AdCallback = AdCallback(
        NativeAdJsonConverter2(),
        NativePlayerAdapter(
            wrapper.getAdNetworkSdk(),
            wrapper,
            AdObjectNativeConfig(
                ObjectType.ADMOB_GAM_UNIFIED_CUSTOM_FORMAT_NATIVE_JSON,
                ObjectType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT,
                ObjectType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT
            )
        )
    )
}
