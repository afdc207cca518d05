package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Chartboost interstitial provider: its handler is the interstitial fallback handler (the ad's data
 * read as the Chartboost interstitial config says, the Chartboost ad activities recognized).
 */
internal class ChartboostInterstitialAdapter(private val adNetworkParams: AdNetworkParams) :
    ChartboostProvider(adNetworkParams, AdFormat.INTERSTITIAL) {

    override fun createHandler(): AdController = InterstitialFallback(adNetworkParams)
}
