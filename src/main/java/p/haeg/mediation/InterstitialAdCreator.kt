package p.haeg.mediation

/**
 * Makes the myTarget interstitial handler: the interstitial fallback handler (the ad's data read
 * as the myTarget interstitial config says, myTarget's ad activity recognized); the myTarget
 * MRAID and JSON handlers (MyTargetInterstitialAdapter, MyTargetInterstitialAdapter2) are not in
 * the build.
 */
internal class InterstitialAdCreator {
    fun createAd(adNetworkParams: AdNetworkParams): AdController = InterstitialFallback(adNetworkParams)
}
