/*
 * Binds a Bigo Ads interstitial served through a mediator to an ad session. The FeatureManager is
 * built in the companion because it is needed in the superclass constructor call, before the
 * instance exists. The Bigo config is loaded at construction and again on resume. bindAd creates
 * the session only when that config is there, and once the ad loads, its WebView is looked up and
 * handed to the event tracker.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class BigoInterstitialAdapter(adNetworkParams: AdNetworkParams) : AbstractAdAdapter3(
    adNetworkParams,
    buildAdData(adNetworkParams),
    false
) {

    companion object {

        fun getActivityNames() = listOf(
            "sg.bigo.ads.api.AdActivity",
            "sg.bigo.ads.api.CompanionAdActivity"
        )

        private fun buildAdData(
            adNetworkParams: AdNetworkParams
        ): FeatureManager {
            return FeatureManager(
                AdRequestParams(
                    adNetworkParams.placementId,
                    adNetworkParams.networkId,
                    AdSdk.BIGO_ADS, getActivityNames(),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    null
                )
            )
        }
    }

    private var bigoConfig: BigoConfig? = null

    /**
     * loadConfig comes first so that binding sees the config; bindAd leaves adSession unset while
     * bigoConfig is null.
     */
    init {
        loadConfig()
        bindAdData(
            adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, null
        )
    }

    override fun bindAd(adObject: Any?, extraData: MediatorExtraData?) {
        if (adObject == null) return
        if (extraData == null) return

        bigoConfig?.let { config ->
            adSession = BigoAdWrapper(adObject,
                featureManager?.getAdSession()?.allowedClassNames,
                AdFormat.INTERSTITIAL,
                extraData,
                BigoAdListener(
                    AdFormat.INTERSTITIAL,
                    config,
                    ObjectType.BIGO_INTERSTITIAL_DATA
                ),
                eventBus
            )
        }
    }

    override fun resume() {
        super.resume()
        // Refreshes bigoConfig only; an existing adSession keeps the listener built from the
        // earlier config.
        loadConfig()
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // The WebView search uses the config's webViewDetails, so with no config it runs with a
        // null detail.
        ObjectFactory.findObject(
            ObjectType.BIGO_INTERSTITIAL_WV,
            WebView::class.java,
            adObject,
            bigoConfig?.webViewDetails?.md,
            { webView -> eventTracker.attachWebView(webView) }
        )
    }

    private fun loadConfig() {
        bigoConfig = AdConfig2.getInstance().getAdapterObject(
            AdSdk.BIGO_ADS,
            AdFormat.INTERSTITIAL
        ) as? BigoConfig
    }
}
