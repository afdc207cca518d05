/*
 * Wraps an AdColony rewarded ad for verification: construction reads the AdColony rewarded config
 * and starts loading, and binding builds a rewarded session around the loaded object. Once bound,
 * the adapter finds the AdColonyInterstitial inside the loaded ad and polls for its WebView,
 * handing a found WebView to the event tracker and otherwise scheduling a display check. Every
 * step after construction reads the shared config, so it has to be loaded first.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.adcolony.sdk.AdColonyInterstitial
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class AdColonyRewardedAdapter(
    adNetworkParams: AdNetworkParams,
) : AbstractAdAdapter3(
    adNetworkParams,
    createAdInfo(adNetworkParams),
    false
) {

    /**
     * Set only by loadConfig; reading it before loadConfig has run throws.
     */
    private lateinit var config: AdColonyRewardedConfig

    init {
        loadConfig()
        // Kept after loadConfig, since bindAd and onAdBound both read config and it must be set
        // before either runs.
        loadAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, null)
    }

    companion object {
        /**
         * Lives in the companion because its result goes to the superclass constructor, before the
         * instance exists; the listed activity is the AdColony interstitial activity, used here
         * for the rewarded format.
         */
        fun createAdInfo(adNetworkParams: AdNetworkParams) =
            FeatureManager(
                AdRequestParams(
                    adNetworkParams.adUnitId,
                    adNetworkParams.placement,
                    AdSdk.ADCOLONY,
                    listOf("com.adcolony.sdk.AdColonyInterstitialActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.placementId
                )
            )
    }

    override fun bindAd(loadedAd: Any?, extraData: MediatorExtraData?) {
        adSession = RewardedAdSession(
            loadedAd, featureManager?.adSession?.sdkNames, extraData, AdCreativeIdExtractor(
                ObjectType.ADCOLONY_REWARDED_DATA,
                config
            ), eventBus
        )
    }

    override fun resume() {
        adSession.resume()
    }

    override fun onAdBound(loadedAd: Any?) {
        super.onAdBound(loadedAd)
        // Searches the loaded ad for the interstitial using the config's object lookup value; a
        // null result skips WebView polling entirely.
        val adRef = ObjectFactory.findObject(AdColonyInterstitial::class.java, loadedAd, config.objDetails.md)

        adRef?.let {
            val start = System.currentTimeMillis()
            val pollerDetails = config.dynamicPollerDetails
            // Uses the configured initial delay, timeout and multiplier; the first lambda performs
            // each lookup, and the second receives the outcome, which is null when no WebView was
            // found.
            Poller.WebViewLoaderInstance.load(
                PollerParams(
                    pollerDetails.initialDelayMS,
                    pollerDetails.timeoutMS,
                    pollerDetails.delayMultiplayer,
                    networkParams.placementId,
                    "n0",
                    "Adcolony Webview"
                ),
                {
                    ObjectFactory.findObject(
                        ObjectType.ADCOLONY_REWARDED_WEBVIEW,
                        WebView::class.java,
                        adRef,
                        config.wvDetails.md
                    )
                },
                {
                    if (it != null) {
                        eventTracker.attachWebView(it)
                    } else {
                        // Without a WebView, the check is scheduled against the interstitial
                        // instead, using the WebView lookup value as an int.
                        reporter.scheduleDisplayCheck(adRef, config.wvDetails.md.toInt(), AdColonyRewardedAdapter::class.java, "onAdDisplayed", start - System.currentTimeMillis())
                    }
                }
            )

        }
    }

    /**
     * Reports the ad as validated as soon as it loads, with a reason saying validation happens on
     * display, and does not call the superclass.
     */
    override fun onAdLoaded(loadedAd: Any?) {
        networkParams.listener?.dispatchAdValidated(
            networkParams.mediatorExtraData.networkAdUnitId,
            AdFormat.REWARDED,
            AdSdk.ADCOLONY,
            networkParams.mediatorExtraData.placementId,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            networkParams.adObject,
            networkParams.allowedClassNames
        )
    }

    /**
     * A missing or differently typed entry makes the cast throw, so construction fails.
     */
    fun loadConfig() {
        config =
            AdConfig2.instance.getAdapterObject(AdSdk.ADCOLONY, AdFormat.REWARDED) as AdColonyRewardedConfig
    }

}
