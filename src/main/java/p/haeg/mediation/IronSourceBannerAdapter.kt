package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The ironSource banner handler: the banner's data as the banner config's "raw" section says, its
 * WebView as deep as the config's web view section says.
 */
internal class IronSourceBannerAdapter(adNetworkParams: AdNetworkParams) :
    NetworkBannerHandler(adNetworkParams, AdSdk.IRONSOURCE) {

    private fun config(): IronSourceBannerConfig? =
        adConfigurationLoader.getAdapterObject(AdSdk.IRONSOURCE, AdFormat.BANNER) as? IronSourceBannerConfig

    override fun createContent(): AdContentBase<Any> = IronSourceBannerContent(config())

    override fun webViewDepth(): Int? = config()?.getWebViewConfig()?.md
}
