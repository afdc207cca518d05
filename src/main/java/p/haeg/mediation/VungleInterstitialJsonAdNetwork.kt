/*
 * Adapts a Vungle interstitial, whose metadata is already JSON, to the tracking base class. A
 * VungleInterstitialConfig held in the companion and shared by every instance is loaded when the
 * companion initializes and is reloaded on resume. On display that config supplies the poller
 * settings for a search for a WebView in the activity, and the WebView that is found gets attached
 * to jsFlow. The two-argument bindAd wraps the ad and its extractor in adInstance, and
 * buildVerificationJson returns that extractor's JSON.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class VungleInterstitialJsonAdNetwork(adNetworkParams: AdNetworkParams) :
    AbstractAdAdapter2(adNetworkParams, createFeatureManager(adNetworkParams)) {

    init {
        initializeAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun resolveAdObject(methodResult: Any?, methodName: String?): Any? {
        // Method results serve as the ad object unchanged.
        return methodResult
    }

    override fun bindAd(adObject: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adObject == null) return
        if (mediatorExtraData == null) return
        val list: List<String>? = featureManager()?.adRequestParams()?.activities()
        val adFormat: AdFormat = AdFormat.REWARDED
        // The cast throws unless the params' metaDataExtractor is a VungleMetaDataExtractor.
        val dataProvider = getCurrentAdNetworkParams().metaDataExtractor as VungleMetaDataExtractor
        adInstance = AdInstanceWrapper(
            baseAdObject = adObject,
            eventHandlerList = list,
            extraData = mediatorExtraData,
            adFormat = adFormat,
            adDataProvider = dataProvider,
            adCallback = eventPublisher()
        )
    }

    override fun bindAd(adObject: Any?) {
        handleAd(adObject)
    }

    override fun extractAdInstance(adObject: Any?): Any? {
        return null
    }

    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        // Polling starts only when the shared config and its poller details both exist.
        config?.let { vungleConfig ->
            vungleConfig.pollerDetails()?.also { details ->
                DynamicPoller.start(
                    PollerConfig(
                        initialDelayMS = details.initialDelayMS,
                        timeoutMS = details.timeoutMS,
                        backOffMultiplayer = details.delayMultiplayer,
                        coroutineScope = getAdNetworkParams().coroutineScope,
                        storeKey = "VungleInterstitialJsonAdNetwork_dmp_pref_key",
                        type = "VungleInterstitialJsonAdNetwork",
                    ),
                    {
                        // The first lambda looks up a WebView in the displayed activity, and the
                        // second attaches the WebView it yields to jsFlow.
                        WebViewFinder.find(activity)
                    },
                    { webView ->
                        jsFlow.attachWebView(webView)
                    })
            }
        }
    }

    override fun resume() {
        super.resume()
        // Reloads the shared config, so a change applies to the next display of every instance.
        loadConfig()
    }

    /**
     * Ignores data and returns null unless adInstance's extractor holds a JSONObject.
     */
    override fun buildVerificationJson(data: Any): JSONObject? {
        (adInstance?.metaDataExtractor()?.data as? JSONObject)?.also { return it }
        return null
    }

    companion object {

        /**
         * Held in the companion, so all instances read and replace the same value.
         */
        private var config: VungleInterstitialConfig? = null

        init {
            loadConfig()
        }

        fun updateConfig(vungleConfig: VungleInterstitialConfig?) {
            config = vungleConfig
        }

        fun loadConfig() {
            // The as? cast stores null when the config is missing or of another type, which turns
            // off display polling.
            updateConfig(
                AdConfig2.getInstance().getAdapterObject(AdSdk.VUNGLE, AdFormat.INTERSTITIAL) as? VungleInterstitialConfig
            )
        }

        fun createFeatureManager(adNetworkParams: AdNetworkParams): FeatureManager {
            // No media player adapter is used, and the activity list is the single Vungle activity
            // class.
            return FeatureManager(
                adRequestParams = AdRequestParams(
                    eventId = adNetworkParams.eventId,
                    coroutineScope = adNetworkParams.coroutineScope,
                    sdkAdapter = AdSdk.VUNGLE,
                    activities = listOf("com.vungle.ads.internal.ui.VungleActivity"),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediator = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adType = adNetworkParams.mediatorExtraData.adId(),
                    mediaPlayerAdapter = null
                )
            )
        }
    }
}
