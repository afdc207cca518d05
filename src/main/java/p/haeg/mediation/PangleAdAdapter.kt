/*
 * Exposes a Pangle ad through the ActivityAwareAd contract, taking most values from
 * mediatorExtraData and the metadata extractor. onAdLoaded binds the loaded ad weakly into the
 * extractor. After that, getAdObject, resolveAdKey and getVerificationState read from it, and so
 * does getNativeFormatClass for banner, interstitial and rewarded formats. Each falls back to the
 * constructor value or a default when the extractor returns null.
 */
package p.haeg.mediation

import android.app.Activity
import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import java.lang.ref.WeakReference

class PangleAdAdapter(
    private val mediatorExtraData: MediatorExtraData,
    private val nativeFormatClass: AdDataType,
    private val adFormat: AdFormat,
    private val metaDataExtractor: AdContentBase<Any>,
    resolvedAppContext: List<String>?,
    eventBus: EventBus
) : ActivityAwareAd(resolvedAppContext, eventBus), AdEventHandler {

    override fun resolveAdKey(adObject: Any?) = metaDataExtractor.getAdKey() ?: ""

    private fun isPangleBannerAd(adObject: Any?): Boolean {
        // The class check comes first, so the is-test is reached only when the Pangle banner class
        // is on the classpath.
        return ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd") && adObject is PAGBannerAd
    }

    override fun release() {
        super.release()
        metaDataExtractor.clear()
    }

    override fun getNativeFormatClass(): AdDataType {
        return when (adFormat) {
            AdFormat.BANNER, AdFormat.INTERSTITIAL, AdFormat.REWARDED -> metaDataExtractor.getAdDataType() ?: nativeFormatClass
            else -> nativeFormatClass
        }
    }

    override fun getAdSdk() = AdSdk.PANGLE

    override fun getAdUnitId() = mediatorExtraData.adUnitId ?: ""

    override fun getVerificationState() = metaDataExtractor.getCreativeType() ?: CreativeType.UNKNOWN

    override fun getAdObject() = metaDataExtractor.adObject

    override fun getCreativeId() = mediatorExtraData.creativeId

    override fun getAdContainerView(): ViewGroup? {
        val view = mediatorExtraData.adObject
        return if (view is ViewGroup) {
            view
        } else {
            // For a Pangle banner wrapper the container is its bannerView if that is a ViewGroup;
            // any other non-view object gives null.
            if (adFormat == AdFormat.BANNER && isPangleBannerAd(view)) (view as PAGBannerAd).bannerView as? ViewGroup? else null
        }
    }

    override fun getAdInfo() = mediatorExtraData.getAdSize(AdFormat.BANNER)

    override fun getNetworkSdk() = mediatorExtraData.mediatorSdk

    override fun getPlacementId() = null

    override fun getRequestId() = null

    override fun attachActivity(activity: Activity?) {
    }

    @Synchronized
    override fun onAdLoaded(adObject: Any?) {
        var adView = adObject
        if (adFormat == AdFormat.BANNER && isPangleBannerAd(adView)) {
            // Banners are bound by their inner view rather than the wrapper.
            adView = (adView as PAGBannerAd).bannerView
        }
        metaDataExtractor.bindAd(WeakReference(adView))
    }

    override fun getAdConfig() = metaDataExtractor

    override fun refresh() {
    }

    override fun getNetworkPlacementId(): Nothing? {
        return null
    }
}
