/*
 * Copies the winning Prebid bid's markup and creative ID into the adapter while the markup type is
 * still unknown. The bid is read from the bid response of a banner view, interstitial unit or
 * rewarded unit, held by a weak reference.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference

import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.api.rendering.InterstitialAdUnit
import org.prebid.mobile.api.rendering.RewardedAdUnit
import org.prebid.mobile.rendering.bidding.data.bid.Bid

class PrebidWinningBidAdapter(adNetworkParams: AdNetworkParams) : BaseBidAdapter(adNetworkParams) {

    override fun trackWinningBid(adView: WeakReference<Any>) {
        try {
            if (markupType() == MarkupType.UNKNOWN) {
                // A collected reference or any other object type gives null, and then nothing is
                // set.
                val winningBid: Bid? = when (val adObject = adView.get()) {
                    is BannerView -> {
                        adObject.bidResponse?.winningBid
                    }

                    is InterstitialAdUnit -> {
                        adObject.bidResponse?.winningBid
                    }

                    is RewardedAdUnit -> {
                        adObject.bidResponse?.winningBid
                    }

                    else -> {
                        null
                    }
                }
                winningBid?.let {
                    setAdMarkup(it.adm)
                    setCreativeId(it.crid)
                }
            }
        } catch (e: Exception) {
        }
    }
}
