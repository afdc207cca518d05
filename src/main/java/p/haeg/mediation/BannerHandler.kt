package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * BidMachine banner handler (made by the BidMachine banner provider, BannerAdapter): the session is
 * BidMachineAd2, its content the banner's data read as the BidMachine banner config says; the
 * WebView is searched as deep as the config's "wv" says.
 */
internal class BannerHandler(adNetworkParams: AdNetworkParams) :
    ConfigBannerAdapter<AdNetworkConfig3>(adNetworkParams, AdSdk.BID_MACHINE, AdNetworkConfig3::class.java) {

    override fun createSession(ad: Any, extraData: MediatorExtraData, config: AdNetworkConfig3): AdWrapper2 =
        BidMachineAd2(
            ad,
            null,
            AdFormat.BANNER,
            extraData,
            BigoAdListener(AdFormat.BANNER, config, ObjectType.UNCACHEABLE, AdSdk.BID_MACHINE),
            eventBus
        )

    override fun webViewDepth(config: AdNetworkConfig3): Int? = config.getWv().md
}
