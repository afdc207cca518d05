package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import sg.bigo.ads.api.NativeAd

/** Bigo native ads: serialized by BigoNativeAdSerializer, read as the Bigo native config says. */
internal class BigoNativeAdapter(adNetworkParams: AdNetworkParams) :
    NativeAdProvider(adNetworkParams, AdSdk.BIGO_ADS, "sg.bigo.ads.api.NativeAd") {

    override fun createSerializer(): NativeAdSerializer = BigoNativeAdSerializer()

    override fun nativeAdClass(): Class<*> = NativeAd::class.java
}
