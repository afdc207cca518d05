package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class BidMachineRewardedAdapter(adNetworkParams: AdNetworkParams) :
    AbstractAdAdapter3(adNetworkParams, createRequest(adNetworkParams), false) {

    /**
     * Declared above init, so this null initializer runs before the config is loaded and cannot
     * overwrite it.
     */
    private var bidMachineConfig: AdNetworkConfig3? = null

    init {
        // Loaded before prepareAd so bidMachineConfig is already set while the ad is prepared.
        loadBidMachineConfig()
        prepareAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun createAdSession(adObject: Any?, extraData: MediatorExtraData?) {
        // No session is created without both ad object and extra data, or when the content is not
        // AdContentBase.
        adObject ?: return
        extraData ?: return
        (mediationContext().adContent() as? AdContentBase)?.let {
            adSession = BidMachineAd2(
                adObject,
                featureManager()?.requestParams()?.classNames(),
                AdFormat.REWARDED,
                extraData,
                it,
                eventBus()
            )
        }
    }

    private fun sendJsEvent(
        adObject: Any?,
        eventType: String?,
        onValueChanged: ((WebView) -> Unit)? = null,
    ) {
        adObject ?: return
        jsEventSender().send(
            EventMessage(
                mediationContext().coroutineScope(),
                ObjectType.BID_MACHINE_REWARDED_WV,
                adObject,
                bidMachineConfig?.getWvData()?.md ?: 0,
                jsWrapperFlow,
                RewardedAdActivity::class.java,
                eventType,
                onValueChanged
            )
        )
    }

    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        sendJsEvent(activity, "onAdDisplayed") {}
    }

    override fun resume() {
        super.resume()
        // Reloaded on resume so config changes made while paused are picked up.
        loadBidMachineConfig()
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        sendJsEvent(ad, "onAdLoaded")
    }

    private fun loadBidMachineConfig() {
        bidMachineConfig =
            AdConfig2.getInstance()
                .getAdapterObject(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? AdNetworkConfig3
    }

    companion object {

        fun createRequest(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                AdRequestParams(
                    adNetworkParams.adNetworkContext,
                    adNetworkParams.adUnitData,
                    AdSdk.BID_MACHINE,
                    listOf(
                        "com.explorestack.iab.mraid.MraidActivity",
                        "io.bidmachine.rendering.ad.fullscreen.FullScreenActivity"
                    ),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.bidInfo
                )
            )
        }
    }
}
