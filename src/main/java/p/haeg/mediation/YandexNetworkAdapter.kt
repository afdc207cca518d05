/*
 * Handles Yandex banner ads for mediation, with no tracker and a controller made by
 * YandexAdapterFactory. Under AdMob, GAM or MAX, the ad object is the Yandex BannerAdView found
 * inside the mediator's object; otherwise the given object is used.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.banner.BannerAdView

class YandexNetworkAdapter(private val adNetworkParams: AdNetworkParams) :
    BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams


    override fun createTracker(): Nothing? {
        return null
    }

    override fun createHandler(): AdController? {
        return YandexAdapterFactory().createAdapter(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> {
                createYandexBanner()
            }
            else -> {
                adNetworkParams.adObject
            }
        }
    }

    private fun createYandexBanner(): Any? {
        // Returns null when the Yandex banner class is absent, so the BannerAdView cast below
        // never runs.
        if (!ClassUtils.isClassAvailable("com.yandex.mobile.ads.banner.BannerAdView")) return null
        val yandexBannerConfig =
            (AdConfig2.getInstance()
                .getAdapterObject(AdSdk.YANDEX, AdFormat.BANNER)) as YandexBannerConfig
        // The search uses the config's md; if it finds nothing, the mediator's own object is
        // returned.
        return ObjectFactory.findObject(
            ObjectType.YANDEX_BANNER_STRUCTURE_DATA,
            BannerAdView::class.java,
            adNetworkParams.adObject,
            yandexBannerConfig.genericDetails().md
        ) as BannerAdView?
            ?: adNetworkParams.adObject
    }
}
