package p.haeg.mediation

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Stands between a mediation's rewarded ad and the app's reward listener (L): turns the object the
 * mediation passes into the reward (R, toRightData) and into the app's listener (toLeftData), and hands
 * the reward on once. A mediator adapter (BaseAdAdapter2) that holds one takes no other ad while the
 * interceptor has claimed the current one.
 */
abstract class MediationRewardInterceptor<L, R>(val params: MediationRewardInterceptorParams<L>) {
    private val claimed = AtomicBoolean(false)
    private val rewarded = AtomicBoolean(false)

    fun isClaimed(): Boolean = claimed.get()

    fun markClaimed() {
        claimed.set(true)
    }

    open fun reset() {
        claimed.set(false)
        rewarded.set(false)
    }

    abstract fun toRightData(ad: Any): R?

    abstract fun toLeftData(ad: Any): L?

    /** Hands the reward to the app's listener (the networks name this step notifyRewarded or applyReward). */
    open fun notifyRewarded(original: L?, data: R?) = applyReward(original, data)

    open fun applyReward(listener: L?, placement: R?) {}

    /** The mediation rewarded the user for ad: the reward goes to the app's listener once. */
    fun onRewarded(ad: Any) {
        if (rewarded.getAndSet(true)) return
        notifyRewarded(toLeftData(ad), toRightData(ad))
    }
}

/** What an interceptor works with: the rewarded ad and the app's reward listener, held weakly. */
open class MediationRewardInterceptorParams<L>(
    val adReference: WeakReference<Any?>,
    val listenerReference: WeakReference<L?>?,
) {
    fun getAdRef(): WeakReference<Any?> = adReference

    fun getListenerRef(): WeakReference<L?>? = listenerReference
}
