package p.haeg.mediation

/** The publisher's switches the SDK's trackers read. */
object FeatureFlags {
    /** Whether ads are to be muted: the publisher's withMuteAd setting, off before initialize. */
    @JvmStatic
    fun isEnabled(): Boolean = AdSdkConfigHolder.getConfiguration()?.isMuteAd == true
}
