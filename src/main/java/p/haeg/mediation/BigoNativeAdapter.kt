package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.NativeAd

/**
 * Bigo native ads: no handler; the tracker serializes the native ad (BigoNativeAdSerializer) and
 * its session reads the ad's data as the Bigo native config says.
 */
internal class BigoNativeAdapter(private val adNetworkParams: AdNetworkParams) : NativeAdProvider(adNetworkParams) {

    override fun createTracker(): AdCallback = AdCallback(
        BigoNativeAdSerializer(),
        ContentAdSession(ensureAdObject(), null, AdFormat.NATIVE, adNetworkParams.mediatorExtraData, nativeConfig(), AdSdk.BIGO_ADS, adNetworkParams.eventBus)
    )

    private fun nativeConfig(): NativeAdConfig2? =
        AdConfig2.getInstance().getAdapterObject(AdSdk.BIGO_ADS, AdFormat.NATIVE) as? NativeAdConfig2

    override fun findNativeAd(): Any? =
        if (ClassUtils.isClassAvailable("sg.bigo.ads.api.NativeAd")) {
            ObjectFactory.findObject(NativeAd::class.java, adNetworkParams.adObject, nativeConfig()?.getObj()?.md)
        } else null
}
