/*
 * Builds the ad controller for a Prebid-mediated ad: a winning-bid adapter is registered on the
 * params and tracks the ad object first, and its result picks which adapter is returned.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference

internal class AdapterFactory3 {

    fun createAdapter(adNetworkParams: AdNetworkParams): AdController = PrebidWinningBidAdapter(
        adNetworkParams
    ).let {
        adNetworkParams.setWinningBidAdapter(it)
        it.trackWinningBid(WeakReference(adNetworkParams.adObject))
        // The banner adapter is returned only when a winning bid was found; otherwise the fallback
        // adapter is returned.
        if (it.hasWinningBid()) PrebidBannerAdapter2(
            adNetworkParams
        ) else PrebidFallbackAdapter(
            adNetworkParams
        )
    }

}
