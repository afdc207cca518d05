/*
 * Supplies the rewarded-format parts for BaseAdHandler: a controller from
 * RewardedBidLoaderFactory, no tracker, and an ad object. The ad object is converted through
 * BidMachineAdObjectFactory for ADMOB, GAM and MAX and passed through unchanged otherwise.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class RewardedAdAdapter(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams



    override fun createHandler(): AdController {
        return RewardedBidLoaderFactory().createLoader(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX -> BidMachineAdObjectFactory
                .createBidMachineAdObject(AdFormat.REWARDED, adNetworkParams.adObject)
            else -> adNetworkParams.adObject
        }
    }

    override fun createTracker(): Nothing? {
        return null
    }

}
