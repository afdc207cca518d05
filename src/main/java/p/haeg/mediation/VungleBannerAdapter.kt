package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The Vungle banner's BaseAdHandler: under these mediators Vungle's own ad is searched for in the
 * mediation's ad object (the mediation's object when none is found); its handler is
 * VungleBannerHandler.
 */
internal class VungleBannerAdapter(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createHandler(): AdController = VungleBannerHandler(adNetworkParams)

    override fun createAdObject(): Any? {
        if (!adNetworkParams.wrapsNetworkAd()) return adNetworkParams.adObject
        return VungleAdFactory.createVungleAd(adNetworkParams.adObject, AdFormat.BANNER, ObjectType.UNCACHEABLE)
            ?: adNetworkParams.adObject
    }

    override fun createTracker(): Nothing? = null
}

/** The Vungle banner handler: the banner's JSON and WebView where the Vungle banner config says. */
internal class VungleBannerHandler(adNetworkParams: AdNetworkParams) :
    NetworkBannerHandler(adNetworkParams, AdSdk.VUNGLE) {

    private fun config(): VungleBannerConfig? =
        adConfigurationLoader.getAdapterObject(AdSdk.VUNGLE, AdFormat.BANNER) as? VungleBannerConfig

    override fun createContent(): AdContentBase<Any> =
        BigoAdListener(AdFormat.BANNER, config(), ObjectType.UNCACHEABLE, AdSdk.VUNGLE)

    override fun webViewDepth(): Int? = config()?.webViewDetails?.md
}
