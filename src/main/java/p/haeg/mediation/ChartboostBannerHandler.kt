package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * Chartboost banner handler: the session is ChartboostBannerAd (the banner's data read as the
 * Chartboost banner config says); the WebView is searched as deep as the config's "wv" says.
 */
internal class ChartboostBannerHandler(adNetworkParams: AdNetworkParams) :
    ConfigBannerAdapter<ChartboostBannerConfig>(adNetworkParams, AdSdk.CHARTBOOST, ChartboostBannerConfig::class.java) {

    override fun createSession(ad: Any, extraData: MediatorExtraData, config: ChartboostBannerConfig): AdWrapper2 =
        ChartboostBannerAd(ad, extraData, config)

    override fun webViewDepth(config: ChartboostBannerConfig): Int? = config.webViewDetails.md
}
