package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * An AppLovin MAX reward interceptor's params: besides the ad and the app's listener, the mediation's
 * result and SDK config the ad came with, and the network's rewarded format config, which says how
 * deep the mediation adapter sits in the ad ("adapter") and the reward in the adapter ("reward").
 */
class AdEventData<L>(
    adReference: WeakReference<Any?>,
    val result: Any?,
    val sdkConfig: Any?,
    val rewardConfig: BaseConfig?,
    listenerReference: WeakReference<L?>?,
) : MediationRewardInterceptorParams<L>(adReference, listenerReference)

/** Where the reward sits in the ad, as the rewarded format config says (depth 0 without one). */
class RewardDetails(private val config: BaseConfig?) {
    fun getAdapterMd(): Int = config?.detailsOf("adapter")?.md ?: 0

    fun getRewardMd(): Int = config?.detailsOf("reward")?.md ?: 0
}

/** The reward's place for an interceptor's params: the rewarded config of AdEventData, none for other params. */
fun MediationRewardInterceptorParams<*>.getRewardDetails(): RewardDetails =
    RewardDetails((this as? AdEventData<*>)?.rewardConfig)
