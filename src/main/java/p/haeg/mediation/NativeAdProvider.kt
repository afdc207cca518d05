package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * A native ad's provider: no handler (the tracker serializes the ad and holds its session); under
 * these mediators the network's native ad is searched in the mediation's ad object.
 */
internal abstract class NativeAdProvider(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createHandler(): AdController? = null

    override fun createAdObject(): Any? = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
        AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> findNativeAd()
        else -> adNetworkParams.adObject
    }

    /** The network's native ad inside the mediation's ad object; null without the network's SDK. */
    abstract fun findNativeAd(): Any?
}
