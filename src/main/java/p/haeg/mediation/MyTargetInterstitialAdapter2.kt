package p.haeg.mediation

import M7.P_2
import R7.n_2
import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Adapter class for handling MyTarget's interstitial advertisements. Extends from the `AbstractAdAdapter3` class to
 * leverage common functionalities and adds specific functionalities required for MyTarget's interstitial ads.
 * The class handles tasks such as ad binding, ad display, and managing ad events.
 *
 * @param adNetworkParams Parameters related to the ad network.
 */
class MyTargetInterstitialAdapter2(adNetworkParams: AdNetworkParams) :
    AbstractAdAdapter3(adNetworkParams, createAdInstance(adNetworkParams), false) {

    /**
     * sharedInstance lives in the companion, so every adapter shares one config. It is loaded on
     * first use of the companion and replaced on each resume.
     */
    companion object {

        /**
         * Holds a shared instance of the BaseAdConfigInterstitial configuration.
         */
        private var sharedInstance: BaseAdConfigInterstitial? = null
            set(value) {
                field = value
            }

        init {
            // The companion is initialised before createAdInstance runs for the superclass
            // argument, so createRendererParams already sees the loaded config.
            refreshSharedInstance()
        }

        /**
         * Refreshes the shared instance of MyTarget's ConfigInterstitial.
         */
        fun refreshSharedInstance() {
            sharedInstance =
                AdConfig2.getInstance().getAdapterObject(AdSdk.MYTARGET, AdFormat.INTERSTITIAL)
                    .let {
                        (it as? BaseAdConfigInterstitial)
                    }
        }

        /**
         * Creates the feature manager for MyTarget interstitial ads from the ad network parameters.
         *
         * @param adNetworkParams Parameters related to the ad network.
         * @return [FeatureManager] instance created for the ad network.
         */
        fun createAdInstance(adNetworkParams: AdNetworkParams) = FeatureManager(
            adRequestParams = AdRequestParams(
                viewName = adNetworkParams.viewName,
                activityName = adNetworkParams.tag,
                adSdk = AdSdk.MYTARGET,
                injectDisplayView = listOf("com.my.target.common.MyTargetActivity"),
                adFormat = AdFormat.INTERSTITIAL,
                mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                id = adNetworkParams.mediatorExtraData.placementId,
                rendererParams = createRendererParams(adNetworkParams),
            )
        )

        /**
         * Create a RendererParams object for the selected ad network and ad format.
         *
         * @param adNetworkParams The parameters of the ad network.
         * @return A RendererParams object containing the ad renderer's configuration information.
         *
         * @see AdNetworkParams
         */
        private fun createRendererParams(adNetworkParams: AdNetworkParams): RendererParams {
            val playerData = PlayerParams(
                adSdk = AdSdk.MYTARGET,
                adFormat = AdFormat.INTERSTITIAL,
                markupType = MarkupType.MRAID,
                contentUrl = adNetworkParams.tag,
                mibeFenCreativeIdIdentifier = ObjectType.UNCACHEABLE,
                creativeIdMatchingPolicy = P_2.a,
                integrationType = n_2.a,
                activityName = MyTargetInterstitialAdapter2::class.java.name,
                playerConfigOwner = PlayerConfigOwner.AD
            )
            // The renderer keeps the config object current at creation. A later
            // refreshSharedInstance assigns a new object and does not change this one.
            return RendererParams(
                sharedInstance,
                playerData
            )
        }
    }

    /**
     * Initiates the ad loading process. Loads the ad using the provided ad network parameters.
     */
    init {
        // Loading starts as soon as the adapter is constructed.
        adNetworkParams.apply {
            loadAd(ad, mediatorExtraData, null, null)
        }
    }

    /**
     * Binds an ad with its corresponding extra data.
     *
     * @param adContent The content of the ad to be bound.
     * @param mediatorExtraData Additional data related to the mediation process.
     */
    override fun bindAd(adContent: Any?, mediatorExtraData: MediatorExtraData?) {
        // Both content and extra data are required; if either is null, adSession is left
        // unchanged. metaDataExtractor must be a MyTargetMetaDataExtractor, because the hard cast
        // throws otherwise.
        adContent?.let {
            mediatorExtraData?.let { extraData ->
                adSession = MyTargetAdWrapper(
                    adObject = it,
                    id = featureManager?.adRequestParams?.injectDisplayView,
                    adFormat = AdFormat.INTERSTITIAL,
                    mediatorExtraData = extraData,
                    adEntity = adNetworkParams.metaDataExtractor as MyTargetMetaDataExtractor,
                    eventBus = eventBus
                )
            }
        }
    }

    /**
     * Binds an ad and sets up a WebView to handle the ad content.
     *
     * @param adContent The content of the ad to be bound.
     */
    override fun bindAd(adContent: Any?) {
        super.bindAd(adContent)
        // The WebView search starts only after the superclass has bound the content.
        adContent?.let { setupDelayedWebView(it) }
    }

    /**
     * Handles the actions that should be performed when the activity is displayed.
     * Checks the ad configuration to determine the content type and, if it's of video type, notifies the event bus.
     *
     * @param activity The activity being displayed.
     */
    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        // A null activity publishes nothing. Only video creatives publish ON_AD_PLAYER_DATA_READY,
        // with the activity as the payload.
        activity?.let {
            (adSession.getAdConfig() as? MyTargetMetaDataExtractor)?.creativeType?.let {
                if (it == CreativeType.VIDEO) {
                    eventBus
                        .publish(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
                }
            }
        }
    }

    /**
     * Calls the parent implementation and refreshes the shared ConfigInterstitial instance.
     */
    override fun resume() {
        super.resume()
        // The refresh follows super.resume, so WebView polling for later ads uses the newest
        // config.
        refreshSharedInstance()
    }

    /**
     * Polls for the MyTarget MRAID WebView with the dynamic poller configuration and attaches it
     * to the event tracker once it is found.
     *
     * @param adContent The ad object the WebView is looked up in.
     */
    private fun setupDelayedWebView(adContent: Any) {
        // Without a shared config or a poller config, no polling happens and no WebView is ever
        // attached.
        sharedInstance?.let {
            it.dynamicPollerConfig?.let { pollerConfig ->
                Poller.WebViewLoaderInstance.startPolling(
                    PollerConfig(
                        delay = pollerConfig.getInitialDelayMS(),
                        period = pollerConfig.getTimeoutMS(),
                        ticks = pollerConfig.delayMultiplayer,
                        loggerTag = params.tag,
                        pollerType = "pi",
                        loggerSdkName = "pi"
                    ),
                    {
                        // sharedInstance is read again on each attempt, so a refresh during
                        // polling changes the md used for the lookup.
                        ObjectFactory.findObject(
                            ObjectType.MYTARGET_INTERSTITIAL_MRAID_WV,
                            WebView::class.java,
                            adContent,
                            sharedInstance?.genericConfig?.getMd()
                        )
                    },
                    { webView: WebView ->
                        eventTracker.attachView(webView)
                    }
                )
            }
        }
    }

    /**
     * Handles ad loaded event for MyTarget interstitial ad.
     *
     * @param adObject The loaded ad object (optional).
     */
    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // The mediation SDK is always reported as MYTARGET, not taken from mediatorExtraData.
        params.adConfigHolder?.notifyAdValidated(
            chainDetails = params.mediatorExtraData.chainDetails,
            adFormat = AdFormat.INTERSTITIAL,
            mediationSdk = AdSdk.MYTARGET,
            placementId = params.mediatorExtraData.placementId,
            mediationType = DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            extraData = params.extraData,
            adId = params.adId
        )
    }
}
