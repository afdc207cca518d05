/*
 * Prepares native ads for tracking. For AdMob, GAM and MAX, BidMachineAdObjectFactory converts the
 * mediator's ad object into a native BidMachine ad object; other mediators use the ad object
 * unchanged. The tracker is an AdCallback that pairs a JsonDataExtractor with a native-format
 * BidMachineAd. No type handler is created.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class NativeAdAdapter(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    /**
     * The BidMachineAd is built from ensureAdObject together with the mediator data, empty
     * BidMachineNativeAdData and the shared event bus.
     */
    override fun createTracker(): AdCallback = AdCallback(
        JsonDataExtractor(),
        BidMachineAd(
            ensureAdObject(),
            null,
            AdFormat.NATIVE,
            adNetworkParams.mediatorExtraData,
            BidMachineNativeAdData(),
            adNetworkParams.eventBus
        )
    )

    override fun createAdObject(): Any? = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
        AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX ->
            BidMachineAdObjectFactory.instance.createBidMachineAdObject(
                AdFormat.NATIVE,
                adNetworkParams.adObject
            )


        else -> adNetworkParams.adObject
    }
    /**
     * Native ads get no type handler, only the tracker.
     */
    override fun createHandler(): INetworkTypeHandler? = null
}
