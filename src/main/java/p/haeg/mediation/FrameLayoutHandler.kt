package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Fyber banner handler (made by FrameLayoutAdapter, which under GAM hands it the banner's
 * FrameLayout): the session reads the banner's data as the Fyber banner config says
 * (ContentAdSession); the WebView is searched as deep as the config's "wv" says.
 */
internal class FrameLayoutHandler(adNetworkParams: AdNetworkParams) :
    ConfigBannerAdapter<FyberBannerConfig>(adNetworkParams, AdSdk.FYBER, FyberBannerConfig::class.java) {

    override fun createSession(ad: Any, extraData: MediatorExtraData, config: FyberBannerConfig): AdWrapper2 =
        ContentAdSession(ad, null, AdFormat.BANNER, extraData, config, AdSdk.FYBER, eventBus)

    override fun webViewDepth(config: FyberBannerConfig): Int? = config.webViewDetails.md
}
