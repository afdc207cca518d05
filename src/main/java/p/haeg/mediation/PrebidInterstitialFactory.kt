package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * Picks the Prebid interstitial handler by the winning bid's markup: a VAST bid gets the video
 * handler (PrebidInterstitialAdapter3), any other (MRAID, or no bid read) the dialog handler
 * (PrebidInterstitialAdapter2). The winning-bid reader becomes the ad's content before either is made.
 */
internal class PrebidInterstitialFactory {

    fun createAdapter(adNetworkParams: AdNetworkParams): AdController = PrebidWinningBidAdapter(
        adNetworkParams
    ).let {
        adNetworkParams.setWinningBidAdapter(it)
        it.trackWinningBid(WeakReference(adNetworkParams.adObject))
        if (it.isVast()) PrebidInterstitialAdapter3(adNetworkParams) else PrebidInterstitialAdapter2(adNetworkParams)
    }
}
