/*
 * Chartboost banner provider for the BANNER format, whose controller reads the banner config
 * before loading the ad.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat

/** Chartboost banner provider: its handler is ChartboostBannerHandler. */
internal class ChartboostBannerAdapter(private val adNetworkParams: AdNetworkParams) :
    ChartboostProvider(adNetworkParams, AdFormat.BANNER) {

    /**
     * Each call builds a new handler, whose construction reads the banner config and then loads
     * the ad.
     */
    override fun createHandler(): AdController = ChartboostBannerHandler(adNetworkParams)
}
