package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * The session of an ad whose creative came with a Prebid bid (native, in-app bidding, Prebid
 * rendered inside a mediation): its markup reader ([PrebidAdMarkup]) finds the bid behind the
 * loaded ad, and the session reports the bid's creative id, its markup's kind and the
 * mediation's data. The ad object (or the one a [PrebidAdHolder] holds) and the activity are held weakly.
 */
class NativeAdRequest(
    adObject: Any?,
    adNetworkMediatedCallback: List<String>?,
    private val adCacheIdAdapter: PrebidAdMarkup?,
    private val mediatorExtraData: MediatorExtraData?,
    private val nativeFormatClass: AdDataType?,
    eventBus: EventBus?
) : ActivityAwareAd(adNetworkMediatedCallback, eventBus) {

    init {
        ((adObject as? PrebidAdHolder)?.adObject ?: adObject)?.let { viewRef = WeakReference(it) }
    }

    /** The bid is read from the ad held at construction, or from the loaded ad when there was none. */
    override fun onAdLoaded(ad: Any?) {
        val ref = viewRef ?: ad?.let { WeakReference(it) }?.also { viewRef = it } ?: return
        adCacheIdAdapter?.loadData(ref)
    }

    override fun refresh() {
        adCacheIdAdapter?.loadConfig()
    }

    override fun getAdConfig(): MetaDataExtractor<*>? = adCacheIdAdapter

    /** The bid's creative id. */
    override fun resolveAdKey(ad: Any?): String = adCacheIdAdapter?.getPrebidKey().orEmpty()

    override fun getAdSdk(): AdSdk = AdSdk.PREBID

    override fun getNetworkSdk(): AdSdk = mediatorExtraData?.getMediatorSdk() ?: AdSdk.NONE

    override fun getVerificationState(): CreativeType = adCacheIdAdapter?.format ?: CreativeType.UNKNOWN

    override fun getAdUnitId(): String = mediatorExtraData?.getAdUnitId().orEmpty()

    override fun getRequestId(): String? = mediatorExtraData?.getRequestId()

    override fun getPlacementId(): String? = mediatorExtraData?.getPlacementId()

    override fun getCreativeId(): String? = adCacheIdAdapter?.getPrebidKey()?.takeIf { it.isNotEmpty() }

    override fun getAdInfo(): AdSize2 =
        mediatorExtraData?.getAdSize(mediatorExtraData.getAdFormat()) ?: AdSize2(AdFormat.NATIVE)

    override fun getAdContainerView(): android.view.ViewGroup? =
        mediatorExtraData?.getAdView() as? android.view.ViewGroup ?: super.getAdContainerView()

    override fun getJsonType(): AdDataType? = nativeFormatClass

    override fun getAdObject(): Any? = viewRef?.get()

    override fun release() {
        super.release()
        adCacheIdAdapter?.release()
        mediatorExtraData?.release()
    }
}
