package p.haeg.mediation

import com.inmobi.ads.InMobiNative
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * InMobi native ads: no handler; the tracker serializes the InMobiNative (InMobiNativeJsonConverter)
 * and its session reads the ad's data as the InMobi native config says.
 */
internal class InMobiNativeAdapter(private val adNetworkParams: AdNetworkParams) : NativeAdProvider(adNetworkParams) {

    override fun createTracker(): AdCallback = AdCallback(
        InMobiNativeJsonConverter(),
        ContentAdSession(ensureAdObject(), null, AdFormat.NATIVE, adNetworkParams.mediatorExtraData, nativeConfig(), AdSdk.INMOBI, adNetworkParams.eventBus)
    )

    private fun nativeConfig(): InMobiNativeConfig? =
        AdConfig2.getInstance().getAdapterObject(AdSdk.INMOBI, AdFormat.NATIVE) as? InMobiNativeConfig

    override fun findNativeAd(): Any? =
        if (ClassUtils.isClassAvailable("com.inmobi.ads.InMobiNative")) {
            adNetworkParams.adObject as? InMobiNative
                ?: ObjectFactory.findObject(InMobiNative::class.java, adNetworkParams.adObject, nativeConfig()?.objectDetails?.md)
        } else null
}
