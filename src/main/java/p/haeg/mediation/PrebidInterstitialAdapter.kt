/*
 * Tracks a Prebid interstitial that runs under another mediator SDK. The superclass gets a
 * FeatureManager built for Prebid interstitials that watches the AdMob ad activity. The
 * constructor loads the wrapped ad at once and passes the markup's render callback to the
 * reporter. Config lookups go through a PrebidConfigHelper, which resume resets, and a loaded ad
 * starts a search for its MRAID WebView that is reported to the event tracker.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class PrebidInterstitialAdapter(adNetworkParams: AdNetworkParams) : BiddingAdAdapter3(
    adNetworkParams,
    FeatureManager(
        AdRequestParams(
            adNetworkParams.adUnitId,
            adNetworkParams.placementId,
            AdSdk.PREBID,
            listOf("com.google.android.gms.ads.AdActivity"),
            AdFormat.INTERSTITIAL,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.mediatorUnitId,
            null
        )
    ),
    false
), AdConfigItem {

    /**
     * Property initializers and init blocks run in the order written, so configHelper exists
     * before the load below runs.
     */
    private val configHelper = PrebidConfigHelper(adNetworkParams)

    init {

        loadAd(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null,
            AdLoadOptions()
        )

        // The callback is copied only when the extractor is a PrebidInterstitialMarkup; otherwise
        // the reporter's callback becomes null.
        reporter.renderCallback =
            (adNetworkParams.metaDataExtractor as? PrebidInterstitialMarkup)?.renderCallback
    }

    override fun getPlayerConfig(adDataType: MarkupType, playerConfigOwner: PlayerConfigOwner) =
        configHelper.resolvePlayerConfig(adDataType, playerConfigOwner)

    override fun bindAd(ad: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without in-app bidding data the session is set to null. Otherwise the extractor is cast
        // to PrebidAdMarkup with a plain cast, which throws for any other type.
        this.adSession =
            adNetworkParams.inAppBidding?.let {
                NativeAdRequest(
                    it,
                    featureManager?.adSession?.activityClassNames,
                    adNetworkParams.metaDataExtractor as PrebidAdMarkup,
                    mediatorExtraData,
                    null,
                    eventBus
                )
            }
    }

    override fun getRemoteAdConfig() = configHelper.getRemoteAdConfig()

    override fun resume() {
        super.resume()
        reloadConfig()
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        // Nothing is searched when the remote config has no WebView config.
        getRemoteAdConfig()?.webViewConfig?.let { webViewData ->
            ObjectFactory.findObject(
                ObjectType.PREBID_GAM_INTERSTITIAL_MRAID_WEBVIEW,
                WebView::class.java,
                ad,
                webViewData.md,
                { webView -> eventTracker.onWebViewFound(webView) }
            )
        }
    }

    fun reloadConfig() {
        configHelper.reset()
    }
}
