package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * A preloaded ad's bid handler (the loader factory asks its handlers in turn): recognises whose
 * creative a loaded ad carries, from the ad's response (a [BidRequest]; none for native ads), and
 * then builds that ad's handler.
 */
interface BidHandler {
    fun findResponse(bidRequest: BidRequest?): AdCreator?
}

/**
 * The bid handler of a Google network (AdMob or GAM): the ad is the network's when the mediation
 * reports it as served by [sdk], or, where [acceptsFoundResponse], when the network's response JSON
 * was found in it. The handler is built per the ad's format.
 */
abstract class GoogleBidHandler(
    protected val adNetworkParams: AdNetworkParams,
    private val sdk: AdSdk,
    private val acceptsFoundResponse: Boolean
) : BidHandler {

    override fun findResponse(bidRequest: BidRequest?): AdCreator? {
        if (bidRequest == null) return nativeResponse()
        val served = adNetworkParams.getMediatorExtraData().getAdNetworkSdk() == sdk
        if (!served && !(acceptsFoundResponse && bidRequest.getJson() != null)) return null
        return AdCreator { params -> createHandler(params.getMediatorExtraData().getAdFormat(), params) }
    }

    /** The response of a native ad (no bid request); null where the network has none. */
    open fun nativeResponse(): AdCreator? = null

    abstract fun createHandler(format: AdFormat, params: AdNetworkParams): AdController?
}

/** GAM's creatives: banner, interstitial and rewarded interstitial handlers; native ads through [GamNativeResponse]. */
class GamBidHandler(adNetworkParams: AdNetworkParams) :
    GoogleBidHandler(adNetworkParams, AdSdk.GAM, true) {

    override fun nativeResponse(): AdCreator =
        GamNativeResponse(GoogleNativeLoaderFactory, adNetworkParams.getAdUnitId())

    override fun createHandler(format: AdFormat, params: AdNetworkParams): AdController? = when (format) {
        AdFormat.BANNER -> GamBannerAd(params)
        AdFormat.INTERSTITIAL -> GamInterstitialAdapter(params)
        AdFormat.REWARDED_INTERSTITIAL -> GamRewardedInterstitialHandler(params)
        else -> null
    }
}

/** AdMob's creatives (served as AdMob by the mediation): interstitial and rewarded handlers. */
class AdmobBidHandler(adNetworkParams: AdNetworkParams) :
    GoogleBidHandler(adNetworkParams, AdSdk.ADMOB, false) {

    override fun createHandler(format: AdFormat, params: AdNetworkParams): AdController? = when (format) {
        AdFormat.INTERSTITIAL -> AdMobInterstitialAdapter2(params)
        AdFormat.REWARDED -> AdmobRewardedAd(params)
        else -> null
    }
}
