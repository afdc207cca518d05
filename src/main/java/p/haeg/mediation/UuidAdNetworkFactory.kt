/*
 * Builds an ad controller for one bidder UUID. When the params carry an ad response and
 * NimbusAdStore holds an entry for them, it attaches bidder data with the UUID and a weak
 * reference to that entry, then returns a PrebidRewardedVastAdapter. Otherwise it returns null.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference

class UuidAdNetworkFactory(
    bidderUUID: String
) : AdCreator {

    private val adBidderFactory = bidderUUID

    override fun createAd(adNetworkParams: AdNetworkParams): AdController? {
        if (adNetworkParams.adResponse == null) return null
        val contextRef = NimbusAdStore[adNetworkParams] ?: return null
        val previewContext = BidderAdData(
            adNetworkParams,
            adBidderFactory
        )
        adNetworkParams.setBidderData(previewContext)
        previewContext.setAd(WeakReference<Any>(contextRef))
        return PrebidRewardedVastAdapter(adNetworkParams)
    }

}
