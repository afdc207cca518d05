package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * An AdColony banner's session: the banner (held weakly) in the publisher's container, read by
 * AdColonyBannerInfo (its session id is the ad's key, its URL the data, its creative id). Reported as
 * AdColony's.
 */
internal class AdColonyBannerSession(
    ad: Any?,
    private val container: ViewGroup?,
    private val extraData: MediatorExtraData,
) : ActivityAwareAd(null, null) {

    private val bannerInfo = AdColonyBannerInfo(extraData.mediatorSdk)

    init {
        viewRef = ad?.let { WeakReference(it) }
    }

    override fun refresh() = bannerInfo.refresh()

    override fun getAdConfig(): MetaDataExtractor<Any> = bannerInfo

    override fun resolveAdKey(ad: Any?): String = bannerInfo.adSessionId.orEmpty()

    override fun getAdSdk(): AdSdk = AdSdk.ADCOLONY

    override fun getNetworkSdk(): AdSdk = extraData.mediatorSdk

    override fun getAdUnitId(): String = extraData.adUnitId.orEmpty()

    override fun getRequestId(): String? = null

    override fun getPlacementId(): String? = extraData.placementId

    override fun getCreativeId(): String? = bannerInfo.creativeId ?: extraData.creativeId

    override fun getAdInfo(): AdSize2 = extraData.getAdSize(AdFormat.BANNER)

    override fun getAdContainerView(): ViewGroup? = container

    override fun onAdLoaded(ad: Any?) {
        viewRef?.let { bannerInfo.loadData(it) }
    }

    override fun release() {
        super.release()
        viewRef = null
        extraData.clear()
    }
}
