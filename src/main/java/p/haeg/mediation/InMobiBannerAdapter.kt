package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * InMobi banner handler on AbstractAdAdapter3: the session is BannerAdapter2 (the banner's JSON
 * read as the InMobi banner config says), and the banner's WebView, as deep as the config's "wv"
 * says, goes to the tracker.
 */
internal class InMobiBannerAdapter(adNetworkParams: AdNetworkParams) :
    AbstractAdAdapter3(adNetworkParams, createParams(adNetworkParams), false) {

    private var bannerConfig: InMobiBannerConfig? = null

    init {
        // Read before loadAd, which reaches bindAd.
        loadConfig()
        loadAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun bindAd(adInstance: Any?, extraData: MediatorExtraData?) {
        if (adInstance == null || extraData == null) return
        val config = bannerConfig ?: return
        adSession = BannerAdapter2(adInstance, extraData, config)
    }

    override fun resume() {
        super.resume()
        loadConfig()
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        ObjectFactory.findObject(WebView::class.java, ad, bannerConfig?.webViewDetails?.md) {
            eventTracker.trackWebView(it)
        }
    }

    private fun loadConfig() {
        bannerConfig = AdConfig2.getInstance().getAdapterObject(AdSdk.INMOBI, AdFormat.BANNER) as? InMobiBannerConfig
    }

    private companion object {
        fun createParams(adNetworkParams: AdNetworkParams): FeatureManager = FeatureManager(
            AdRequestParams(
                adNetworkParams.adUnitId,
                adNetworkParams.appId,
                AdSdk.INMOBI,
                emptyList(),
                AdFormat.BANNER,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.mediatorInfo,
                null
            )
        )
    }
}
