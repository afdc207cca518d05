/*
 * Adapts a Yandex banner. The constructor builds request params for YANDEX banners, reads the
 * Yandex banner config and starts loadAd with the mediator's ad object. bindAd wraps the view in a
 * RewardedAdWrapper3 that carries the params' metadata extractor. onAdLoaded hands any WebView
 * found inside the ad to the event tracker. resume reads the config again, so later searches use
 * the current one.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class YandexBannerAdapter2(adNetworkParams: AdNetworkParams) :
    AbstractAdAdapter3(adNetworkParams, FACTORY.createParams(adNetworkParams), false) {

    private var bannerConfig: YandexBannerConfig? = null


    init {
        loadBannerConfig()
        loadAd(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    override fun bindAd(adView: Any?, adObjectData: MediatorExtraData?) {
        // No session is set without a view or mediator data. Unlike in the Bigo adapter, a missing
        // config does not block binding here.
        if (adView == null) return
        if (adObjectData == null) return
        adSession = RewardedAdWrapper3(
            adView,
            null,
            AdFormat.BANNER,
            adObjectData,
            adNetworkParams().metaDataExtractor as AdContentBase<Any>,
            eventBus()
        )
    }

    override fun resume() {
        super.resume()
        loadBannerConfig()
    }

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)
        // The search gets a null md when no Yandex banner config was found.
        ObjectFactory.findObject(
            ObjectType.YANDEX_BANNER_WV,
            WebView::class.java,
            adView, bannerConfig?.webViewDetails()?.getMd()
        ) {
            eventTracker.trackWebView(it)
        }
    }

    private fun loadBannerConfig() {
        // A missing config or one of another type leaves bannerConfig null instead of throwing.
        bannerConfig = AdConfig2.getInstance().getAdapterObject(AdSdk.YANDEX, AdFormat.BANNER) as? YandexBannerConfig
    }

    /**
     * Builds the FeatureManager request with an empty class list and a null last argument. FACTORY
     * holds one shared instance.
     */
    private class ParamsFactory {
        fun createParams(adNetworkParams: AdNetworkParams): FeatureManager {
            val adRequestParams = AdRequestParams(
                adNetworkParams.adUnitId,
                adNetworkParams.appId,
                AdSdk.YANDEX,
                emptyList(),
                AdFormat.BANNER,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.mediatorInfo,
                null
            )
            return FeatureManager(adRequestParams)
        }
    }

    companion object {
        private val FACTORY = ParamsFactory()
    }
}
