package p.haeg.mediation

import com.chartboost.sdk.ads.Ad
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Chartboost banner provider: its handler is ChartboostBannerHandler; under these mediators the
 * Chartboost ad is searched in the mediation's ad object as the banner config's "obj" says.
 */
internal class ChartboostBannerAdapter(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createHandler(): AdController = ChartboostBannerHandler(adNetworkParams)

    override fun createTracker(): AdCallback? = null

    override fun createAdObject(): Any? = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
        AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> findChartboostAd()
        else -> adNetworkParams.adObject
    }

    private fun findChartboostAd(): Any? =
        if (ClassUtils.isClassAvailable("com.chartboost.sdk.ads.Ad")) {
            val config = AdConfig2.getInstance().getAdapterObject(AdSdk.CHARTBOOST, AdFormat.BANNER) as? ChartboostBannerConfig
            ObjectFactory.findObject(Ad::class.java, adNetworkParams.adObject, config?.objectDetails?.md)
        } else null
}
