/*
 * Banner adapter for Nimbus bids served through a mediator, built with a FeatureManager for NIMBUS
 * banner requests. Init starts loading the view with an HtmlDataEnricher and then reads the GAM
 * banner config, which is read again on every resume. After each load, that config's web view
 * details drive a search inside the loaded value for the MRAID WebView, whose callback reports to
 * the event handler. setAdAdapter wraps the in-app bidding data in a NimbusTemplate5, and sets
 * networkAd to null when there is no bidding data.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.mediation.named.AdRequestParams

class NimbusBannerAdapter(adNetworkParams: AdNetworkParams) :
    BiddingAdAdapter3(
        adNetworkParams = adNetworkParams,
        featureManager = FeatureManager(
            AdRequestParams(
                advertisingId = adNetworkParams.advertisingId,
                bundle = adNetworkParams.bundle,
                adSdk = AdSdk.NIMBUS,
                testModeAccountId = emptyList(),
                adFormat = AdFormat.BANNER,
                mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                enabledComponents = adNetworkParams.mediatorExtraData.enabledComponents,
                playerParams = null,
            )
        ),
        false
    ) {

    private var gamBannerConfig: GamBannerConfig? = null

    init {
        setViewAndStartLoading(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null,
            HtmlDataEnricher()
        )
        // Runs after loading starts; if onAdLoaded fires during setViewAndStartLoading,
        // gamBannerConfig is still null and the WebView search is skipped for that load.
        loadNimbusConfig()
    }

    override fun onAdLoaded(value: Any?) {
        super.onAdLoaded(value)
        // The WebView search happens only when both the config and its webViewDetails are present.
        gamBannerConfig?.let { config ->
            config.webViewDetails?.let { listenerConfig ->
                ObjectFactory.findObject(
                    ObjectType.NIMBUS_MRAID_BANNER_WV, WebView::class.java, value,
                    listenerConfig.getMd(),
                    UrlTasks.webViewCallback(eventHandler)
                )

            }

        }
    }

    override fun onResume() {
        super.onResume()
        loadNimbusConfig()
    }

    override fun setAdAdapter(value: Any?, mediatorExtraData: MediatorExtraData?) {
        networkAd = adNetworkParams.inAppBidding?.let { bidding ->
            NimbusTemplate5(
                bidding,
                adNetworkParams.metaDataExtractor as NimbusMetaDataExtractor,
                mediatorExtraData,
                null,
                adEventDispatcher
            )
        }
    }

    private fun loadNimbusConfig() {
        // Reads the GAM banner settings, not Nimbus ones; the plain cast throws if that config is
        // missing or of another type, so this never stores null.
        gamBannerConfig =
            AdConfig2.getInstance().getAdapterObject(AdSdk.GAM, AdFormat.BANNER) as GamBannerConfig
    }
}
