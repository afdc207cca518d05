/*
 * Adapts BidMachine rewarded ads. The companion builds a request listing BidMachine's full-screen
 * activity classes, and init loads the rewarded config and then the ad. createAdSession wraps a
 * loaded ad in a BidMachineAd2 session. onAdLoaded and onActivityDisplayed send WebView search
 * events, and a WebView found goes to the ad's event tracker. resume reloads the config, so later
 * events use the current md value.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class BidMachineRewardedAdapter(adNetworkParams: AdNetworkParams) :
    AbstractAdAdapter3(adNetworkParams, createRequest(adNetworkParams), false) {

    /**
     * Null when no rewarded BidMachine config is stored or it has another type; events then use md
     * 0.
     */
    private var bidMachineConfig: AdNetworkConfig3? = null

    init {
        // The config is read before the ad is loaded, so it is already set when loading starts.
        loadBidMachineConfig()
        prepareAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun createAdSession(adObject: Any?, extraData: MediatorExtraData?) {
        // No session is made without both an ad object and extra data, or when the content is not
        // an AdContentBase.
        adObject ?: return
        extraData ?: return
        (mediationContext().adContent() as? AdContentBase<Any>)?.let {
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
        // Nothing is sent for a null object, such as a null activity.
        adObject ?: return
        // Each call builds a new tracker and message carrying the config's md (0 when absent), the
        // object type and the rewarded activity class.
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
        // Sends onAdDisplayed with the activity as the searched object and an empty value
        // callback.
        sendJsEvent(activity, "onAdDisplayed") {}
    }

    override fun resume() {
        super.resume()
        // Reads the config again, so events after resume use whatever config is stored now.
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

    // The base's steps and parts under the names this handler calls them.
    override fun bindAd(adInstance: Any?, extraData: MediatorExtraData?) = createAdSession(adInstance, extraData)

    private fun prepareAd(adObject: Any?, extraData: MediatorExtraData, adDataType: AdDataType?, callback: AdLoadCallback?) =
        loadAd(adObject, extraData, adDataType, callback)


    /** The ad's content (what the request's extractor read) and coroutine scope. */
    private fun mediationContext() = object {
        fun adContent(): Any? = getNetworkParams().metaDataExtractor

        fun coroutineScope() = getNetworkParams().coroutineScope
    }

    // Stateless, and reached while init loads the ad (before this class's fields are set): made on use.
    /** Runs the WebView searches; a WebView found goes to the ad's tracker (jsWrapperFlow). */
    private fun jsEventSender(): ReflectionTracker = ReflectionTracker()

    /**
     * A getter with no backing field, so each read makes a new Task over eventTracker, and reads
     * during init work too.
     */
    private val jsWrapperFlow: Callback<WebView>
        get() = ObjectCallbacks.Task(eventTracker, 0)

    /** A WebView search named by an event type that may be absent. */
    @Suppress("FunctionName")
    private fun EventMessage(
        scope: kotlinx.coroutines.CoroutineScope,
        objectType: ObjectType,
        adObject: Any,
        md: Int,
        handler: Callback<WebView>?,
        methodContainer: Class<*>,
        name: String?,
        extra: Any?,
    ) = p.haeg.mediation.EventMessage(scope, objectType, adObject, md, handler, methodContainer, name.orEmpty(), extra)

    companion object {

        // Requests BidMachine rewarded ads, listing the MRAID and full-screen activity class names
        // and carrying the mediator SDK and its mediatorInfo.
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

        /** The request without a player tracker. */
        @Suppress("FunctionName")
        private fun AdRequestParams(
            listener: Any?, tracker: Any?, adSdk: AdSdk, classNames: List<String>, format: AdFormat, mediator: Any?, adUnit: Any?,
        ) = p.haeg.mediation.AdRequestParams(listener, tracker, adSdk, classNames, format, mediator, adUnit, null)

        // The request's parts under the names createRequest reads them.
        private val AdNetworkParams.adNetworkContext get() = context

        private val AdNetworkParams.adUnitData get() = adUnitId

        private val MediatorExtraData.bidInfo get() = mediatorInfo
    }
}
