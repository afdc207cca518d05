/*
 * Adapts a mediated banner: for AdMob, GAM and MAX the mediator's ad object is turned into a
 * BidMachine banner object, and for others it is used as is. BaseAdHandler calls createAdObject
 * once, registers a non-null result as a listener on the params, and builds the BannerHandler
 * afterwards.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class BannerAdapter(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {

    override fun createAdObject(): Any? {
        return when (getAdNetworkParams().mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX -> {
                BidMachineAdObjectFactory.createBidMachineAdObject(AdFormat.BANNER, getAdNetworkParams().adObject)
            }
            else -> {
                getAdNetworkParams().adObject
            }
        }
    }

    override fun createHandler(): BannerHandler {
        return BannerHandler(getAdNetworkParams())
    }

    override fun createTracker(): Nothing? = null

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }
}
