/*
 * Builds an AdCallback for an in-app bidding ad from fresh AdNetworkParams (a new config holder
 * and an event bus on the shared scope) and an AdRequestHandler that reads the markup through
 * AdSource.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

internal class InAppBiddingHandler : CampaignLoaderFactory {
    override fun createLoader(
        webView: Any?,
        inAppBidding: InAppBidding?,
        mediatorExtraData: MediatorExtraData,
        nativeFormatClass: AdDataType,
        adm: String?
    ): AdCallback? {
        // Both the bidding object and the ad markup are required; if either is null, no loader is
        // made and null is returned.
        if (inAppBidding == null) return null
        adm ?: return null
        val adNetworkParams =
            AdNetworkParams(
                AdConfigHolder(),
                mediatorExtraData,
                webView,
                EventBus(ContextHolder.sharedScope()),
                null,
                null,
                inAppBidding
            )
        return AdCallback(
            AdIntentRouter(),
            AdRequestHandler(
                inAppBidding,
                null,
                AdSource(adNetworkParams, adm),
                mediatorExtraData,
                nativeFormatClass,
                null
            )
        )
    }
}
