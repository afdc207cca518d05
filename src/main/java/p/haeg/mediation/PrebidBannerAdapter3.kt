/*
 * Banner adapter for Prebid on top of the bidding base class, which receives a FeatureManager
 * built from the ad unit, script URL and mediator data. Config and player config are delegated to
 * an inner Prebid adapter. Construction binds ad data, which sets sdkAdapter from in-app bidding,
 * and wires the render callback. resolveAdObject attaches the view tracker to a WebView found in
 * the container. If none is found, the nested loader asks ObjectFactory for one from the
 * webViewConfig and attaches the tracker in the callback.
 */
package p.haeg.mediation

import android.view.ViewGroup
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import p.haeg.mediation.named.prebidbanner.AdRequestParams

class PrebidBannerAdapter3(adNetworkParams: AdNetworkParams) : BiddingAdAdapter2(
    adNetworkParams,
    FeatureManager(
        AdRequestParams(
            adUnitId = adNetworkParams.adUnitId,
            scriptUrl = adNetworkParams.placementId,
            adSdk = AdSdk.PREBID,
            controller = emptyList(),
            adFormat = AdFormat.BANNER,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            mediatorId = adNetworkParams.mediatorExtraData.mediatorId,
            callback = null
        )
    )
), PlayerConfigProvider {

    /**
     * resume calls this after the base resume, so the inner adapter is released on each resume.
     */
    fun releaseAdapter() {
        innerAdapter.release()
    }

    /**
     * Function object whose result is Unit when a webViewConfig exists and the object was
     * requested, and null when there is no webViewConfig.
     */
    class PrebidWebViewLoader(
        private val adapter: PrebidBannerAdapter3
    ) : () -> Unit? {
        override fun invoke(): Unit? {
            return adapter.getConfig().webViewConfig?.let {
                // The ad object comes from NimbusAdStore for these params, and the WebView is
                // handed to bindWebView through the callback.
                ObjectFactory.create(
                    ObjectType.PREBID_GAM_BANNER_JSON_WEBVIEW,
                    WebView::class.java,
                    NimbusAdStore.get(adapter.adNetworkParams),
                    it.jsonMD
                ) { webView ->
                    bindWebView(adapter, it, webView)
                }
                // Makes the let return Unit instead of the ObjectFactory result, matching the
                // declared Unit? type.
                Unit
            }
        }

        companion object {
            private fun bindWebView(
                adapter: PrebidBannerAdapter3,
                config: RefGenericConfigAdNetworksDetails,
                webView: WebView
            ) {
                adapter.adViewTracker.attach(webView)
            }
        }
    }

    /**
     * This is assigned only after the BiddingAdAdapter2 constructor has finished, so getConfig and
     * getPlayerConfig can be used only once construction is complete.
     */
    private val innerAdapter = PrebidInnerAdapter(adNetworkParams)

    init {
        // Runs after innerAdapter is set, because property initializers and init blocks execute in
        // textual order.
        bindAdData(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
        // The render callback is null when the metadata extractor is not a PrebidRenderSource.
        adTracker.renderCallback =
            (adNetworkParams.adMetaDataExtractor as? PrebidRenderSource)?.renderCallback
    }

    override fun bindAd(adObject: Any?, adData: MediatorExtraData?) {
        // sdkAdapter becomes null when the params carry no in-app bidding data.
        sdkAdapter = adNetworkParams.inAppBidding?.let {
            PrebidAdObject(
                it,
                null,
                adNetworkParams.adMetaDataExtractor as PrebidAdMarkup,
                adData,
                AdDataType.NATIVE_BANNER_AD,
                eventBus
            )
        }
    }

    override fun resolveAdObject(adObject: Any?, controller: String?): Any? {
        // A non-ViewGroup ad object gives a null container for findWebView.
        val container = adObject as? ViewGroup
        val webview = findWebView(container)
        if (webview != null) {
            adViewTracker.attach(webview)
        } else {
            // the loader is constructed and invoked here
            PrebidWebViewLoader(this).invoke()
        }
        // The ad object is returned unchanged; this method has only side effects on tracking.
        return adObject
    }

    override fun getPlayerConfig(
        adDataType: MarkupType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase {
        return innerAdapter.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun resume() {
        super.resume()
        releaseAdapter()
    }

    override fun getConfig(): RemoteAdConfig {
        return innerAdapter.getConfig()
    }

    override fun buildVerificationJson(validationResult: Any): JSONObject? {
        // This depends on bindAd having set sdkAdapter; with no inAppBidding it is null and
        // null is returned. Data that is not a JSONObject gives null.
        return sdkAdapter?.metaDataExtractor?.getData() as? JSONObject
    }

    /**
     * Always null for this adapter.
     */
    override fun extractAdObject(adObject: Any?): Any? = null
}
