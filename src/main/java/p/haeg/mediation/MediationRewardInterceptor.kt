package p.haeg.mediation

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Stands between a mediation's rewarded ad and the app's reward listener (L) with the mediation's
 * reward (R). The reward goes to the app once: claimed by the mediation's own reward, or granted by
 * the SDK when it closes the ad before the mediation gave it (a force close).
 */
abstract class MediationRewardInterceptor<L, R>(val params: MediationRewardInterceptorParams<L>) {

    private val claimed = AtomicBoolean(false)

    fun isClaimed(): Boolean = claimed.get()

    /** The mediation gave the reward itself: the interceptor gives none. */
    fun markClaimed() {
        claimed.set(true)
    }

    open fun reset() {
        claimed.set(false)
    }

    /** The app's listener, found from the given object. */
    abstract fun toLeftData(ad: Any): L?

    /** The mediation's reward, found in the given object. */
    abstract fun toRightData(ad: Any): R?

    /** Hands the reward to the listener; each network's interceptor overrides this or applyReward. */
    open fun notifyRewarded(original: L?, data: R?) {
        applyReward(original, data)
    }

    open fun applyReward(listener: L?, data: R?) {
    }

    /**
     * Gives the reward found in the source (the ad, or what holds the mediation's adapter) unless it
     * was claimed; true when it was handed on.
     */
    fun grantReward(source: Any): Boolean {
        if (!claimed.compareAndSet(false, true)) {
            return false
        }
        notifyRewarded(toLeftData(source), toRightData(source))
        return true
    }
}
