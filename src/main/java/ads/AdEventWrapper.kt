package ads

import analytics.AnalyticsLogger
import callbacks.CallbackHolder
import com.google.firebase.analytics.FirebaseAnalytics
import evdador.callbackutil.AdManager

/**
 * Each constructor fixes what target holds, and every method casts target to the type it needs.
 * The app builds it with an AdManager target, for the interstitial events; the library kinds merged
 * into it are not part of this build.
 */
open class AdEventWrapper : CallbackHolder {
    @JvmField
    val target: Any

    @JvmField
    val kind: Int

    /**
     * The caller must pass a target that matches the methods it will call; kind is stored without
     * being checked.
     */
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Logs the same outcome twice: a Firebase event with no parameters and an AnalyticsLogger
     * entry.
     */
    override fun reportInterstitialFailure() {
        val adManager: AdManager =
            this.target as AdManager
        val analytics: FirebaseAnalytics = adManager.consentRepository.analytics.firebase
        analytics.logEvent("INTERSTITIAL_FAILED", null)
        AnalyticsLogger.log("sendInterstitialFailed")
    }

    override fun reportInterstitialSuccess() {
        val adManager: AdManager =
            this.target as AdManager
        val analytics: FirebaseAnalytics = adManager.consentRepository.analytics.firebase
        analytics.logEvent("INTERSTITIAL_SUCCESS", null)
        AnalyticsLogger.log("sendInterstitialSuccess")
    }

    /**
     * Volatile so that a write from one thread is seen by the others.
     */
    companion object {
        @JvmField
        @Volatile
        var instance: AdEventWrapper? = null
    }
}
