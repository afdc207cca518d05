/*
 * Binds a banner view by passing it, with an empty string, to the inherited bid-response handling,
 * and swallows any exception.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference

internal class BannerViewHandler(adNetworkParams: AdNetworkParams) : PrebidBidHandler(adNetworkParams) {


    override fun bindView(adView: WeakReference<Any>) {
        try {
           handleBidResponse(adView, "")
        } catch (e: Exception) { }
    }

}
