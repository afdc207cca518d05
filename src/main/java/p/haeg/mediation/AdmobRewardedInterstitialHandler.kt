/*
 * Wires an AdMob rewarded-interstitial ad into the adapter base class. The constructor gives the
 * base a FeatureManager built from the ad's request parameters and an AudioTrackHandler for this
 * format, and init reads the adapter config before starting the load. bindAd builds the ad session
 * from the loaded object. onAdLoaded searches the ad for its WebView and attaches it to the
 * loader. onActivityDisplayed replaces any running PlayerDataPoller with one for the shown
 * activity. onAdLoaded and resume use non-null assertions on the config and session, so both must
 * be set before those calls.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import evdador.eventutil.MediationUtils

internal class AdmobRewardedInterstitialHandler(adNetworkParams: AdNetworkParams) :
    AbstractAdAdapter3(
        adNetworkParams,
        FeatureManager(
            AdRequestParams(
                adNetworkParams.getContext(),
                adNetworkParams.getAdUnitId(),
                AdSdk.ADMOB,
                listOf("com.google.android.gms.ads.AdActivity"),
                AdFormat.REWARDED_INTERSTITIAL,
                MediationUtils.getSdk(adNetworkParams, "adNetworkParams.mediatorExtraData.mediatorSdk"),
                adNetworkParams.getMediatorExtraData().getRequestId(),
                AudioTrackHandler(
                    PlayerParams(
                        AdSdk.ADMOB,
                        AdFormat.REWARDED_INTERSTITIAL,
                        adUnitId = adNetworkParams.getAdUnitId(),
                        objectType = ObjectType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                        objectTypeName = ObjectType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString(),
                    ),
                ),
            )
        ),
        false
    ) {

    var admobRewardedConfig: AdmobRewardedInterstitialConfig? = null

    var activityHelper: PlayerDataPoller? = null

    init {
        // loadConfig runs before loadAd so that admobRewardedConfig is already set if loading
        // reaches bindAd, which passes it to the session.
        loadConfig()
        loadAd(
            adNetworkParams.getAdObject(),
            adNetworkParams.getMediatorExtraData(),
            HtmlAdType.REWARDED_INTERSTITIAL_AD_HTML,
            null
        )
    }

    override fun bindAd(adObject: Any?, networkSdkVersionCode: MediatorExtraData?) {
        val supportedFeatures = getFeatureManager()?.getAdSession()?.getFeatureList()
        // The feature list comes from the feature manager's session and may be null; the session
        // receives the same config instance that onAdLoaded later reads.
        this.adSession = AdMobRewardedAdapter2(
            adObject, supportedFeatures,
            networkSdkVersionCode,
            admobRewardedConfig,
            ObjectType.ADMOB_REWARDED_INTERSTITIAL_JSON,
            eventBus = eventBus
        )
    }


    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        // The WebView search depth is looked up from the WebView config for the session's network
        // SDK, using AdFormat.REWARDED as the format key; a found view is handed to the loader.
        ObjectFactory.findObject(
            ObjectType.ADMOB_REWARDED_INTERSTITIAL_WEBVIEW,
            WebView::class.java,
            ad,
            admobRewardedConfig!!.getWebViewConfig().getActualMd(
                adSession!!.getNetworkSdk(), AdFormat.REWARDED
            ),
            { view -> loader.attachView(view) },
        )
    }

    fun loadConfig() {
        // The cast is to a non-null type, so it throws if the config store returns null or an
        // object of another type.
        this.admobRewardedConfig = AdConfig2.getInstance()
            .getAdapterObject(AdSdk.ADMOB, AdFormat.REWARDED_INTERSTITIAL) as AdmobRewardedInterstitialConfig
    }

    override fun resume() {
        // The config is re-read on every resume, and adSession must already exist or the assertion
        // throws.
        loadConfig()
        adSession!!.resume()
    }

    override fun onAdDestroyed() {
        // The poller is stopped and released before base teardown, so polling does not continue
        // after the ad is destroyed.
        activityHelper?.stopPolling()
        activityHelper = null
        super.onAdDestroyed()
    }

    override fun onActivityDisplayed(activity: Activity?) {
        try {
            super.onActivityDisplayed(activity)
            this.admobRewardedConfig?.also { config ->
                this.activityHelper?.stopPolling()
                this.activityHelper = PlayerDataPoller(
                    config.getEpdpcConfig(),
                    config.getEndpointConfig(),
                    getAdNetworkParams().getScope(),
                    getEventDispatcher()
                ).also {
                    it.onActivityChanged(activity)
                }
            }
        } catch (e: Exception) {
            // Failures from the base call or from poller setup are logged and swallowed, so
            // showing an activity never throws from here.
            Logger.logError(e)
        }
    }

}
