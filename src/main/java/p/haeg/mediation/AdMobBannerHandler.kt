package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/** Makes the handler of an AdMob banner (the AdMob banner provider asks it for one). */
class AdMobBannerHandler {
    fun create(adNetworkParams: AdNetworkParams): AdController = AdMobBannerAd(adNetworkParams)
}

/**
 * AdMob banner handler, as GAM's ([GamBannerAd]): the banner's data is read by the Google Mobile
 * Ads banner extractor in its session, reported as AdMob's, and the banner's WebViews are searched
 * as deep as AdMob's banner config ("wv") says.
 */
class AdMobBannerAd(adNetworkParams: AdNetworkParams) : AbstractAdAdapter3(
    adNetworkParams,
    FeatureManager(
        AdRequestParams(
            adNetworkParams.getEventListener(),
            adNetworkParams.getTracker(),
            AdSdk.ADMOB,
            emptyList(),
            AdFormat.BANNER,
            adNetworkParams.getExtraData().getMediationSdk(),
            adNetworkParams.getExtraData().getAdUnitId(),
            null
        )
    ),
    false
) {
    private var bannerConfig: AdMobBannerConfig? = null

    init {
        loadBannerConfig()
        loadAd(adNetworkParams.getAdObject(), adNetworkParams.getExtraData(), null, HtmlDataEnricher())
    }

    override fun bindAd(adInstance: Any?, extraData: MediatorExtraData) {
        adSession = AdMobBannerAdWrapper(adInstance, extraData)
    }

    override fun resume() {
        loadBannerConfig()
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        val config = bannerConfig ?: return
        trackAdWebViews(ad, config.webViewDetails(), AdFormat.BANNER, AdSdk.ADMOB)
    }

    private fun loadBannerConfig() {
        bannerConfig = AdConfig2.getInstance().getAdapterObject(AdSdk.ADMOB, AdFormat.BANNER) as? AdMobBannerConfig
    }
}

/** An AdMob banner's session: GAM's banner session (the same extractor), reported as AdMob's. */
class AdMobBannerAdWrapper(adObject: Any?, extraData: MediatorExtraData) :
    GamBannerAdWrapper(adObject, extraData, null) {
    override fun getAdSdk(): AdSdk = AdSdk.ADMOB
}
