package p.haeg.mediation

/**
 * Features switched on by key (FeatureKey): the keys listed, comma-separated, in the system property
 * mibefen.features. A feature not listed is off.
 */
object FeatureFlags2 {
    private const val PROPERTY = "mibefen.features"

    fun isEnabled(key: String): Boolean =
        System.getProperty(PROPERTY).orEmpty().split(',').any { it.trim() == key }

    // The MAX mediator adapters' calls (MaxInterstitialAdapter, RewardedAdWrapper2 and their listeners).

    /** The loaded MAX ad's info, as the mediator data keeps it: unit, network, placement and creative. */
    fun getAdInfo(ad: com.applovin.mediation.MaxAd?): Map<String, Any?>? = ad?.let {
        mapOf(
            "ad_unit_id" to it.adUnitId,
            "network_name" to it.networkName,
            "network_placement" to it.networkPlacement,
            "creative_id" to it.creativeId,
        )
    }

    /** The serving network's name, which the SDK config maps to a network (AdConfig2.getSdkByAdapterName). */
    fun getAdapterClassName(ad: com.applovin.mediation.MaxAd?): String = ad?.networkName.orEmpty()

    /**
     * Before the SDK force closes a MAX interstitial: after [delayMillis] the foreground activity is
     * finished if it is AppLovin's ad activity (the app's own activity is left alone).
     */
    fun forceClose(ad: Any?, delayMillis: Int) {
        ClassUtils.postDelayed({
            val activity = ForegroundActivityTracker.getCurrentActivity()
            if (activity != null && activity.javaClass.name.startsWith("com.applovin.") && !activity.isFinishing) {
                activity.finish()
            }
        }, delayMillis.toLong())
    }

    /** The MAX rewarded adapter's name for [forceClose]. */
    fun closeAd(ad: Any?, delayMillis: Int) = forceClose(ad, delayMillis)
}
