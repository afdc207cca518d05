/*
 * Adapts a Bigo banner ad. The constructor builds request params for BIGO_ADS banners, reads the
 * Bigo banner config and then starts loadAd with the mediator's ad object. bindAd wraps the view
 * in a BigoAdWrapper session, and onAdLoaded searches the ad for a WebView to hand to the event
 * tracker. resume reads the config again, so later binds and searches use the current one.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class BigoBannerAdapter(adNetworkParams: AdNetworkParams) :
    AbstractAdAdapter3(adNetworkParams, FACTORY.createParams(adNetworkParams), false) {

    private var bigoConfig: BigoBannerConfig? = null

    /**
     * The config is read before loadAd starts, because bindAd sets no session while bigoConfig is
     * null.
     */
    init {
        loadBigoConfig()
        loadAd(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    /**
     * adSession stays unchanged when the view, the mediator data or the config is missing.
     */
    override fun bindAd(adView: Any?, adObjectData: MediatorExtraData?) {
        if (adView == null) return
        if (adObjectData == null) return
        val bigoAdConfig = bigoConfig ?: return
        adSession = BigoAdWrapper(
            adView,
            null,
            AdFormat.BANNER,
            adObjectData,
            BigoAdListener(AdFormat.BANNER, bigoAdConfig, ObjectType.BIGO_BANNER_DATA),
            eventBus
        )
    }

    override fun resume() {
        super.resume()
        loadBigoConfig()
    }

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)
        // The search takes its md from the WebView details in the config. When no Bigo banner
        // config was found, md is null.
        ObjectFactory.findObject(
            ObjectType.BIGO_BANNER_WV,
            WebView::class.java,
            adView,
            bigoConfig?.webViewDetails?.md
        ) {
            eventTracker.trackWebView(it)
        }
    }

    private fun loadBigoConfig() {
        // A null result or another config type leaves bigoConfig null.
        bigoConfig =
            AdConfig2.getInstance().getAdapterObject(AdSdk.BIGO_ADS, AdFormat.BANNER) as? BigoBannerConfig
    }

    /**
     * Builds the FeatureManager request with an empty class list and a null last argument. One
     * shared instance lives in FACTORY.
     */
    private class ParamsFactory {
        fun createParams(adNetworkParams: AdNetworkParams): FeatureManager {
            val adRequestParams = AdRequestParams(
                adNetworkParams.adUnitId,
                adNetworkParams.appId,
                AdSdk.BIGO_ADS,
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
        private val FACTORY = BigoBannerAdapter.ParamsFactory()
    }
}
