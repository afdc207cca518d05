/*
 * Builds an adapter only when the params carry in-app bidding. A NimbusBidHandler is attached to
 * the params and given a weak reference to that bidding, and its isNative answer picks the native
 * or the plain banner adapter.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference

class InAppBiddingAdapterFactory : AdCreator {

    override fun createAd(adNetworkParams: AdNetworkParams): AdAdapter? {
        if (adNetworkParams.inAppBidding == null) return null
        val adHandler = NimbusBidHandler(adNetworkParams)
        adNetworkParams.attachBidHandler(adHandler)
        adHandler.setInAppBidding(WeakReference(adNetworkParams.inAppBidding))
        return if (adHandler.isNative()) NimbusNativeBannerAdapter(adNetworkParams) else NimbusBannerAdapter(
            adNetworkParams
        )
    }
}
