package p.haeg.mediation

import com.chartboost.sdk.ads.Ad
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * A Chartboost provider for one format: no tracker; under these mediators the Chartboost ad is
 * searched in the mediation's ad object as the format config's "obj" says.
 */
internal abstract class ChartboostProvider(
    private val adNetworkParams: AdNetworkParams,
    private val format: AdFormat,
) : BaseAdHandler() {

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createTracker(): AdCallback? = null

    override fun createAdObject(): Any? = if (adNetworkParams.wrapsNetworkAd()) findChartboostAd() else adNetworkParams.adObject

    private fun findChartboostAd(): Any? =
        if (ClassUtils.isClassAvailable("com.chartboost.sdk.ads.Ad")) {
            val config = AdConfig2.getInstance().getAdapterObject(AdSdk.CHARTBOOST, format) as? AdNetworkConfigBase
            ObjectFactory.findObject(Ad::class.java, adNetworkParams.adObject, config?.objectDetails?.md)
        } else null
}
