/*
 * Adapts an Amazon banner, from any mediator, to the shared adapter base, with a FeatureManager
 * built for the Amazon banner format. Construction loads the Amazon banner config, then starts the
 * ad load. bindAd turns the request's in-app bidding data into an AmazonBiddingAdapter session,
 * and onAdLoaded creates a WebView object from the loaded ad using the config's web view details.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class AmazonBannerAdapter(adNetworkParams: AdNetworkParams) : AbstractAdAdapter3(
    adNetworkParams,
    FeatureManager(
        AdRequestParams(
            adNetworkParams.activityListener,
            adNetworkParams.adUnitId,
            AdSdk.AMAZON,
            emptyList(),
            AdFormat.BANNER,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.adUnitId,
            null
        )
    ),
    false
) {

    private lateinit var config: AmazonBannerConfig

    init {
        // Must run before loadAd, because config is lateinit and bindAd and onAdLoaded read it;
        // reading it while still unset throws.
        loadConfig()
        loadAd(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null, HtmlDataEnricher()
        )
    }

    override fun bindAd(
        adObj: Any?,
        extraData: MediatorExtraData?
    ) {
        // adSession becomes null when the request carries no in-app bidding data.
        adSession = request.inAppBidding
            ?.let {
                AmazonBiddingAdapter(
                    it, config,
                    extraData, getEventDispatcher()
                )
            }
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        ObjectFactory.create(
            ObjectType.AMAZON_GAM_BANNER_MRAID_WEBVIEW,
            WebView::class.java,
            adObject, config.webViewDetails.md,
            ObjectCallbacks.Task(eventTracker, 0)
        )
    }

    /**
     * The cast throws if the stored adapter object is not an AmazonBannerConfig, and a null result
     * also fails it.
     */
    fun loadConfig() {
        config = AdConfig2.getInstance().getAdapterObject(
            AdSdk.AMAZON,
            AdFormat.BANNER
        ) as AmazonBannerConfig
    }
}
