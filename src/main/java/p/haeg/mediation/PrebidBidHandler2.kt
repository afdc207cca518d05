package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * The loader factory's Prebid handler for GAM banners: the ad is Prebid's when a Prebid bid is
 * found in the Prebid response the loaded ad holds ([BannerViewHandler], the first valid bid). The
 * bid reader becomes the ad's content; a JSON creative gets the JSON banner handler
 * ([PrebidBannerAdapter3]), any other the MRAID one ([PrebidBannerAdNetwork]).
 * Same member as the other loaders' bid handlers ([BidHandler]).
 */
internal class PrebidBidHandler2(private val adNetworkParams: AdNetworkParams) : BidHandler {

    override fun findResponse(bidRequest: BidRequest?): AdCreator? {
        val ad = bidRequest?.getAdReference()?.get() ?: return null
        val bidReader = try {
            // The reader reads the mediation's Prebid settings and throws without them.
            BannerViewHandler(adNetworkParams)
        } catch (e: Exception) {
            return null
        }
        bidReader.bindView(WeakReference(ad))
        if (bidReader.getAdType() == MarkupType.UNKNOWN) return null
        return AdCreator { params ->
            params.attachBidHandler(bidReader)
            if (bidReader.isJson()) PrebidBannerAdapter3(params) else PrebidBannerAdNetwork(params)
        }
    }
}
