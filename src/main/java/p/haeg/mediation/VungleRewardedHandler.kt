/*
 * Adapts a Vungle rewarded ad, shown in VungleActivity, to the shared adapter base. Construction
 * passes the ad object to initAd, and bindAd with mediator data wraps it in an AdInstanceWrapper
 * that uses the Vungle metadata extractor. When the activity is displayed, a poller searches it
 * for the Vungle WebView and hands that view to the view tracker. The poller's settings come from
 * a class-wide config, fetched from AdConfig2 when the companion is first initialized and again on
 * every reset.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class VungleRewardedHandler(
    adNetworkParams: AdNetworkParams
) : AbstractAdAdapter2(adNetworkParams, createMediatorParams(adNetworkParams)) {

    init {
        initAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    /**
     * This overload only forwards to onAdObjectReady; the two-argument overload below builds the
     * wrapper.
     */
    override fun bindAd(adObj: Any?) = onAdObjectReady(adObj)

    override fun resolveAdObject(adNetworkObj: Any?, methodName: String?): Any? = adNetworkObj

    override fun bindAd(adNetworkObj: Any?, data: MediatorExtraData?) {
        // Without an ad or mediator data no wrapper is built, and sdkAdapter keeps its previous
        // value.
        if (adNetworkObj == null) return
        data ?: return

        // The metadata extractor cast throws if it is not a VungleMetaDataExtractor.
        sdkAdapter = AdInstanceWrapper(
            adNetworkObj,
            featureManager?.requestParams?.activityClassNames,
            data,
            AdFormat.REWARDED,
            metaDataProvider.metaDataExtractor as VungleMetaDataExtractor,
            eventBus
        )
    }

    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        // No polling starts when no shared config is set or it returns no poller details.
        sharedHandlerRef?.getDynamicPollerDetails()?.let { details ->
            val config = PollerConfig(
                initialDelay = details.initialDelayMS,
                timeoutMS = details.timeoutMS,
                multiplier = details.delayMultiplayer,
                dmpData = dmpProvider.dmpData,
                prefKey = "VungleRewardedJsonAdNetwork_dmp_pref_key",
                modelInfo = "VungleRewardedJsonAdNetwork"
            )

            // The WebView lookup is passed as a lambda, so the poller decides when to search the
            // displayed activity.
            Poller.WebViewLoaderInstance.startPolling(
                pollerConfig = config,
                getWebView = { VungleWebViewFinder.findWebView(activity) },
                callback = { adViewTracker.trackWebView(it) })
        }
    }

    override fun reset() {
        super.reset()
        // Refetches the shared config after the base reset, so later displays use the current
        // AdConfig2 value.
        initSharedHandler()
    }

    override fun extractAdObject(adNetworkObj: Any?): Any? = null

    override fun buildVerificationJson(data: Any): JSONObject? {
        // The data argument is ignored. The result is the wrapper's config data when it is a
        // JSONObject, and null otherwise.
        return sdkAdapter?.getAdConfig()?.data as? JSONObject
    }

    companion object {
        fun createMediatorParams(adNetworkParams: AdNetworkParams) =
            FeatureManager(
                AdRequestParams(
                    adNetworkParams.tracker,
                    adNetworkParams.listener,
                    AdSdk.VUNGLE,
                    listOf("com.vungle.ads.internal.ui.VungleActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    null
                )
            )

        /**
         * Shared by every instance and replaced on each initSharedHandler call, so one reset
         * changes the config for all of them.
         */
        private var sharedHandlerRef: VungleRewardedPollerConfig? = null

        init {
            initSharedHandler()
        }

        fun initSharedHandler() {
            setHandler(
                AdConfig2.getInstance().getAdapterObject(AdSdk.VUNGLE, AdFormat.REWARDED) as? VungleRewardedPollerConfig
            )
        }

        fun setHandler(pollerHandler: VungleRewardedPollerConfig?) {
            sharedHandlerRef = pollerHandler
        }
    }
}
