package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The Prebid banner's renderer (made by PrebidBannerAdapter2 from the ad's bus and the player's
 * parameters): it holds them for the ad's life and lets them go when the handler is released.
 */
internal class PrebidMachine(private var eventBus: EventBus?, private var playerParams: PlayerParams?) {
    fun release() {
        eventBus = null
        playerParams = null
    }
}

// The Prebid banner's session (the bid read by its markup) under the name PrebidBannerAdapter2 makes it.
internal typealias PrebidNativeAdapter = NativeAdRequest

/**
 * The Prebid banner handler for a banner with no winning Prebid bid (AdapterFactory3): the banner is
 * verified as a mediated banner, read as the Prebid banner config says.
 */
internal class PrebidFallbackAdapter(adNetworkParams: AdNetworkParams) :
    ConfigBannerAdapter<PrebidBannerConfig>(adNetworkParams, AdSdk.PREBID, PrebidBannerConfig::class.java) {

    override fun createSession(ad: Any, extraData: MediatorExtraData, config: PrebidBannerConfig): AdWrapper2 =
        ContentAdSession(ad, null, AdFormat.BANNER, extraData, config, AdSdk.PREBID, eventBus)

    override fun webViewDepth(config: PrebidBannerConfig): Int? = config.webViewDetails.md
}
