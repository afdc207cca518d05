/*
 * Handler for AppLovin banners. When MAX is the mediator it builds an AppLovinAdView-typed object
 * through ObjectFactory, using the md value from the AppLovin banner config and the raw ad object.
 * For other mediators the raw ad object is returned unchanged, and no tracker is created.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.adview.AppLovinAdView

class MaxAdDataProvider(
    private val adNetworkParams: AdNetworkParams,
) : BaseAdHandler() {

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createHandler(): ApplovinBannerAdapter =
        ApplovinBannerAdapter(getAdNetworkParams())

    override fun createAdObject(): Any? = when (adNetworkParams.mediatorExtraData.getMediatorSdk()) {
        AdSdk.MAX -> loadAppLovinBanner()
        else -> adNetworkParams.adObject
    }

    override fun createTracker(): Nothing? = null

    fun loadAppLovinBanner(): Any? {
        // Checking the class first means the AppLovinAdView type is referenced only when the
        // AppLovin SDK is on the classpath.
        return if (ClassUtils.isClassAvailable("com.applovin.adview.AppLovinAdView")) {
            val config = AdConfig2.getInstance()
                .getAdapterObject(AdSdk.APPLOVIN, AdFormat.BANNER) as AdNetworkConfig4
            ObjectFactory.create(
                ObjectType.APPLOVIN_BANNER_OBJECT,
                AppLovinAdView::class.java,
                adNetworkParams.adObject,
                config.maxAdviewConfig.md
            )
        } else {
            // Without AppLovinAdView, createAdObject yields null under MAX instead of the raw ad
            // object.
            null
        }
    }
}
