package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * myTarget banner handler (made by the myTarget banner provider, MyTargetAdData): the session is
 * MyTargetAdWrapper, its extractor reading the banner's data as the myTarget banner config says;
 * the banner's WebView is searched as deep as the config's "wv" section says.
 */
internal class AdWrapper(adNetworkParams: AdNetworkParams) :
    ConfigBannerAdapter<BannerAdConfig2>(adNetworkParams, AdSdk.MYTARGET, BannerAdConfig2::class.java) {

    override fun createSession(ad: Any, extraData: MediatorExtraData, config: BannerAdConfig2): AdWrapper2 =
        MyTargetAdWrapper(ad, null, AdFormat.BANNER, extraData, AdExtractor(AdFormat.BANNER, config), eventBus)

    override fun webViewDepth(config: BannerAdConfig2): Int? = config.detailsOf("wv").md
}
