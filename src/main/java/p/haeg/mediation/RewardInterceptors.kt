package p.haeg.mediation

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import java.lang.ref.WeakReference

/**
 * What the AdMob reward interceptor works with: the shown rewarded ad (weakly), its ad unit and
 * request id, the depths of the reward lookups from AdMob's rewarded config ([RiMetaProvider]) and
 * the app's reward listener when it is known.
 */
class RewardInterceptorArgs<L>(
    adReference: WeakReference<Any?>,
    val adUnitId: String?,
    val requestId: String?,
    val config: RiMetaProvider?,
    listener: L?
) : MediationRewardInterceptorParams<L>(adReference, listener?.let { WeakReference<L?>(it) })

/**
 * The AdMob rewarded ad's reward interceptor (RewardedFullScreenListener sets it on its mediator
 * adapter when the ad shows): the reward item the ad holds (searched as deep as the config's "ri_md"
 * says) goes once to the app's reward listener (the one given, else the one the ad holds, searched
 * as deep as "l_md" says).
 */
class RewardInterceptors(private val args: RewardInterceptorArgs<OnUserEarnedRewardListener>) :
    MediationRewardInterceptor<OnUserEarnedRewardListener, RewardItem>(args) {

    override fun toRightData(ad: Any): RewardItem? =
        ObjectFactory.findObject(ObjectType.UNCACHEABLE, RewardItem::class.java, ad, args.config?.getRiMd())

    override fun toLeftData(ad: Any): OnUserEarnedRewardListener? =
        params.getListenerRef()?.get() ?: ObjectFactory.findObject(
            ObjectType.UNCACHEABLE, OnUserEarnedRewardListener::class.java, ad, args.config?.getLoadMd()
        )

    override fun applyReward(listener: OnUserEarnedRewardListener?, placement: RewardItem?) {
        if (placement == null) return
        listener?.onUserEarnedReward(placement)
    }

    object RewardFactory {
        /** Null when the Google Mobile Ads reward classes are not in the app. */
        @JvmStatic
        fun create(args: RewardInterceptorArgs<OnUserEarnedRewardListener>): RewardInterceptors? =
            if (ClassUtils.isClassAvailable("com.google.android.gms.ads.OnUserEarnedRewardListener") &&
                ClassUtils.isClassAvailable("com.google.android.gms.ads.rewarded.RewardItem")
            ) RewardInterceptors(args) else null
    }
}
