package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * A full-screen ad's handler on AbstractAdAdapter3 for a network (the one the params name) that has
 * no handler of its own for the format: the session reads the ad's data as the network's format
 * config says (ContentAdSession); once the ad is loaded, its WebView, as deep as the config's "wv"
 * section says, goes to the tracker. The network's ad activities, where the SDK names them, let
 * the shown ad's activity be recognized.
 */
open class FullscreenFallbackAdapter(adNetworkParams: AdNetworkParams, private val format: AdFormat) :
    AbstractAdAdapter3(adNetworkParams, createParams(adNetworkParams, format), false) {

    private val sdk: AdSdk = networkOf(adNetworkParams)
    private var config: BaseConfig? = null

    init {
        loadConfig()
        loadAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun bindAd(adInstance: Any?, extraData: MediatorExtraData?) {
        if (adInstance == null || extraData == null) return
        adSession = ContentAdSession(adInstance, getAllowedClassNames(), format, extraData, config, sdk, eventBus)
    }

    override fun resume() {
        super.resume()
        loadConfig()
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        ObjectFactory.findObject(WebView::class.java, ad, config?.detailsOf("wv")?.getActualMd(sdk, format)) {
            eventTracker.trackWebView(it)
        }
    }

    private fun loadConfig() {
        config = AdConfig2.getInstance().getAdapterObject(sdk, format) as? BaseConfig
    }

    companion object {
        /** The ad activities of the networks whose full-screen ads come here. */
        private val AD_ACTIVITIES = mapOf(
            AdSdk.INMOBI to listOf("com.inmobi.ads.rendering.InMobiAdActivity"),
            AdSdk.BID_MACHINE to listOf("com.explorestack.iab.vast.activity.VastActivity"),
            AdSdk.MYTARGET to listOf("com.my.target.common.MyTargetActivity"),
            AdSdk.MOLOCO to listOf("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity"),
            AdSdk.CHARTBOOST to listOf(
                "com.chartboost.sdk.view.CBImpressionActivity",
                "com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity"
            ),
            AdSdk.GAM to listOf("com.google.android.gms.ads.AdActivity"),
            AdSdk.FYBER to listOf("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity"),
        )

        /** The network that served the ad; a mediator's own handler names itself as the mediator. */
        fun networkOf(adNetworkParams: AdNetworkParams): AdSdk =
            adNetworkParams.mediatorExtraData.adNetworkSdk.takeIf { it != AdSdk.NONE }
                ?: adNetworkParams.mediatorExtraData.mediatorSdk

        fun createParams(adNetworkParams: AdNetworkParams, format: AdFormat): FeatureManager {
            val sdk = networkOf(adNetworkParams)
            return FeatureManager(
                AdRequestParams(
                    adNetworkParams.adUnitId,
                    adNetworkParams.appId,
                    sdk,
                    AD_ACTIVITIES[sdk].orEmpty(),
                    format,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorInfo,
                    null
                )
            )
        }
    }
}

/** The interstitial fallback handler (InMobi, Chartboost and myTarget interstitials; BidMachine's when its markup did not load). */
class InterstitialFallback(adNetworkParams: AdNetworkParams) :
    FullscreenFallbackAdapter(adNetworkParams, AdFormat.INTERSTITIAL)

/** The rewarded fallback handler (Pangle, GAM and Fyber rewarded ads). */
class RewardedFallback(adNetworkParams: AdNetworkParams) :
    FullscreenFallbackAdapter(adNetworkParams, AdFormat.REWARDED)
