/*
 * Picks the rewarded BidMachine adapter. With a BiddingConfig, a bid handler is bound to the
 * params' ad object and stored on the params, and the bid-aware adapter is returned only if that
 * handler is ready. Any other config gets the plain adapter.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class RewardedBidLoaderFactory {

    fun createLoader(adNetworkParams: AdNetworkParams): AdController {
        return when (val config = AdConfig2.getInstance().getAdapterObject(AdSdk.BID_MACHINE, AdFormat.REWARDED)) {
            is BiddingConfig -> {
                val requestHandler = BidMachineRewardedBidHandler(AdFormat.REWARDED, config)
                requestHandler.bindRequest(WeakReference(adNetworkParams.getAdObject()))
                adNetworkParams.setRequestHandler(requestHandler)
                return if(requestHandler.isReady()) BidMachineRewardedAdapterWithBid(adNetworkParams) else BidMachineRewardedAdapter(adNetworkParams)
            }

            else -> {
                BidMachineRewardedAdapter(adNetworkParams)
            }
        }
    }
}
