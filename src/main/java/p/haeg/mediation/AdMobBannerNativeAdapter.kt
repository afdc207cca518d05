/*
 * Supplies the ad object for a banner wrapper. When the mediator SDK is AdSdk.MAX, it uses
 * ObjectFactory to look up a Google NativeAd, falling back to a custom-format native ad. Otherwise
 * it returns the object already held in adNetworkParams. Any exception during the lookup also
 * falls back to the held object. Handler creation is passed to AdMobBannerHandler, and no tracker
 * is created.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

internal class AdMobBannerNativeAdapter(
    @JvmField val adNetworkParams: AdNetworkParams,
) : BaseAdHandler() {

    fun isClassAvailable(name: String): Boolean {
        return ClassUtils.isClassAvailable(name)
    }

    fun getNativeAd(md: Int): NativeAd? =
        ObjectFactory.findObject(
            ObjectType.ADMOB_BANNER_NATIVE_OBJECT,
            NativeAd::class.java,
            adNetworkParams.getAdObject(),
            md
        )


    fun getCustomFormatNativeAd(md: Int): NativeCustomFormatAd? =
        ObjectFactory.findObject(
            ObjectType.ADMOB_BANNER_CUSTOM_FORMAT_NATIVE_OBJECT,
            NativeCustomFormatAd::class.java,
            adNetworkParams.getAdObject(),
            md
        )


    override fun createHandler(): AdController {
        return AdMobBannerHandler().create(adNetworkParams)
    }

    override fun getAdNetworkParams() = adNetworkParams
    override fun createTracker() = null

    override fun createAdObject(): Any? {
        return when (adNetworkParams.getMediatorExtraData().getMediatorSdk()) {
            AdSdk.MAX -> resolveNativeAdObject()
            else -> adNetworkParams.getAdObject()
        }
    }

    fun resolveNativeAdObject(): Any? {
        return try {
            val config = findBannerConfig()
            // md is the depth handed to ObjectFactory.findObject. It defaults to 2 when there is
            // no banner config or no generic config.
            val md = config?.getGenericConfig()?.md ?: 2
            when {
                // NativeAd is tried first, and a null result falls through to the custom-format
                // lookup. If only the custom-format class is on the classpath, only that lookup is
                // tried.
                isClassAvailable("com.google.android.gms.ads.nativead.NativeAd") ->
                    getNativeAd(md) ?: getCustomFormatNativeAd(md)
                isClassAvailable("com.google.android.gms.ads.nativead.NativeCustomFormatAd") ->
                    getCustomFormatNativeAd(md)
                else -> adNetworkParams.getAdObject()
            }
        } catch (e: Exception) {
            adNetworkParams.getAdObject()
        }
    }

    fun findBannerConfig(): AdMobBannerConfig? {
        return AdConfig2.getInstance().getAdapterObject(
            AdSdk.ADMOB, AdFormat.BANNER
        ) as? AdMobBannerConfig
    }
}
