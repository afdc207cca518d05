package p.haeg.mediation

import com.inmobi.ads.InMobiNative
import com.mibefen.sdk.engine.AdSdk

/** InMobi native ads: serialized by InMobiNativeJsonConverter, read as the InMobi native config says. */
internal class InMobiNativeAdapter(adNetworkParams: AdNetworkParams) :
    NativeAdProvider(adNetworkParams, AdSdk.INMOBI, "com.inmobi.ads.InMobiNative") {

    override fun createSerializer(): NativeAdSerializer = InMobiNativeJsonConverter()

    override fun nativeAdClass(): Class<*> = InMobiNative::class.java
}
