package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * A native ad's provider: no handler; the tracker serializes the network's native ad and holds its
 * session, which reads the ad's data as the network's native config says (ContentAdSession). Under
 * these mediators the network's native ad is searched in the mediation's ad object as deep as the
 * config's "obj" section says (an ad already of that type is taken as it is).
 */
internal abstract class NativeAdProvider(
    private val adNetworkParams: AdNetworkParams,
    private val sdk: AdSdk,
    private val nativeAdClassName: String,
) : BaseAdHandler() {

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createHandler(): AdController? = null

    override fun createAdObject(): Any? = if (adNetworkParams.wrapsNetworkAd()) findNativeAd() else adNetworkParams.adObject

    override fun createTracker(): AdCallback = AdCallback(
        createSerializer(),
        ContentAdSession(ensureAdObject(), null, AdFormat.NATIVE, adNetworkParams.mediatorExtraData, nativeConfig(), sdk, adNetworkParams.eventBus)
    )

    /** The serializer of the network's native ad. */
    abstract fun createSerializer(): NativeAdSerializer

    /** The network's native ad class; only looked at when the network's SDK is there. */
    abstract fun nativeAdClass(): Class<*>

    private fun nativeConfig(): BaseConfig? =
        AdConfig2.getInstance().getAdapterObject(sdk, AdFormat.NATIVE) as? BaseConfig

    private fun findNativeAd(): Any? {
        if (!ClassUtils.isClassAvailable(nativeAdClassName)) return null
        val adObject = adNetworkParams.adObject
        return if (nativeAdClass().isInstance(adObject)) adObject
        else ObjectFactory.findObject(nativeAdClass(), adObject, nativeConfig()?.detailsOf("obj")?.md)
    }
}
