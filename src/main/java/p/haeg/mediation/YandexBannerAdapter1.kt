package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The Yandex banner handler for a banner whose JSON could not be read: its session holds the params'
 * content as YandexBannerAdapter2's does, and the banner's WebView, searched as deep as the Yandex
 * banner config says, is verified.
 */
internal class YandexBannerAdapter1(adNetworkParams: AdNetworkParams) :
    NetworkBannerHandler(adNetworkParams, AdSdk.YANDEX) {

    private fun config(): YandexBannerConfig? =
        adConfigurationLoader.getAdapterObject(AdSdk.YANDEX, AdFormat.BANNER) as? YandexBannerConfig

    @Suppress("UNCHECKED_CAST")
    override fun createContent(): AdContentBase<Any> =
        getNetworkParams().metaDataExtractor as? AdContentBase<Any> ?: YandexBannerTracker(config())

    override fun webViewDepth(): Int? = config()?.webViewDetails?.md
}
