/*
 * Verifies an AppLovin native ad. The ad view is held weakly and read back as a MaxAd for the ad
 * unit and size, while a NativeAdWrapper built from the AppLovin native config carries the
 * creative id, the placement and the loaded ad. destroy drops the view and releases the extra data
 * and the wrapper; after that, lookups return null or empty values.
 */
package p.haeg.mediation

import android.app.Activity
import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.mediation.MaxAd
import java.lang.ref.WeakReference

class AppLovinNativeAdapter(
    adView: Any,
    private val mediatorExtraData: MediatorExtraData
) : BaseAdVerification() {
    private var nativeAd: NativeAdWrapper? = null
    /**
     * Weak so that this adapter does not keep the ad view alive; getMaxAd returns null once the
     * view is collected or cleared.
     */
    private var adRef: WeakReference<Any>? = WeakReference(adView)

    init {
        // The placement comes from the "placement_id" extra.
        nativeAd = NativeAdWrapper(
            loadAdapter(),
            mediatorExtraData.mediatorSdk,
            AdFormat.NATIVE,
            placement = mediatorExtraData.getExtra("placement_id")
        )
    }

    override fun onActivityDisplayed(activity: Activity?) {
    }

    override fun getCreativeId(loadedAd: Any?): String {
        return nativeAd?.creativeId.orEmpty()
    }

    override fun destroy() {
        adRef?.clear()
        adRef = null
        mediatorExtraData.release()
        nativeAd?.release()
        nativeAd = null
    }

    override fun getAdObject() = nativeAd
    override fun startLoading() {
        nativeAd?.startLoading()
    }

    override fun getAdDataType() = AdDataType.NATIVE_AD
    override fun getAdSubtype(): String? = null

    override fun getSdk(): AdSdk = AdSdk.APPLOVIN

    override fun getAdUnitId(): String {
        return getMaxAd()?.adUnitId.orEmpty()
    }

    override fun getAdPlacement(): String? = nativeAd?.placementId

    override fun getMediatorAdUnit(): String? = mediatorExtraData.adUnitId

    override fun getContainerView(): ViewGroup? = null
    override fun getNetworkName(): String? = null
    override fun clearState() {
    }

    override fun getAdSize(): AdSize2 {
        // Uses the MaxAd's size when one is available, and otherwise the default size for the
        // native format.
        return getMaxAd()?.size?.let {
            AdSize2(it.width, it.height)
        } ?: AdSize2(AdFormat.NATIVE)
    }

    override fun getMediatorSdk(): AdSdk = mediatorExtraData.mediatorSdk

    override fun onAdLoaded(ad: Any?) {
        // Stored weakly in the wrapper; nothing happens if destroy has already cleared the
        // wrapper.
        nativeAd?.apply { setLoadedAd(WeakReference(ad)) }
    }

    fun getMaxAd(): MaxAd? {
        return adRef?.get() as? MaxAd
    }

    fun loadAdapter(): BaseConfig? {
        // The nullable cast passes null through but throws for a non-null object of another type.
        return AdConfig2.instance.getAdapterObject(AdSdk.APPLOVIN, AdFormat.NATIVE) as BaseConfig?
    }
}
