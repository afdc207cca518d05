package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * InMobi banner handler: the session is BannerAdapter2 (the banner's JSON read as the InMobi
 * banner config says); the WebView is searched as deep as the config's "wv" says.
 */
internal class InMobiBannerAdapter(adNetworkParams: AdNetworkParams) :
    ConfigBannerAdapter<InMobiBannerConfig>(adNetworkParams, AdSdk.INMOBI, InMobiBannerConfig::class.java) {

    override fun createSession(ad: Any, extraData: MediatorExtraData, config: InMobiBannerConfig): AdWrapper2 =
        BannerAdapter2(ad, extraData, config)

    override fun webViewDepth(config: InMobiBannerConfig): Int? = config.webViewDetails.md
}
