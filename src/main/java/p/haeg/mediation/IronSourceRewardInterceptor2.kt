/*
 * Passes an IronSource LevelPlay reward to the app's rewarded-video listener. toLeftData reads the
 * listener from the params' weak-style reference, and toRightData asks IronSource for the
 * placement that matches the ad's unit. applyReward joins these with the AdInfo held in the
 * params' ad reference. create builds an instance only when all four IronSource classes are
 * present and returns null otherwise.
 */
package p.haeg.mediation

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener

internal class IronSourceRewardInterceptor2(
    mediationRewardInterceptorParams: MediationRewardInterceptorParams<LevelPlayRewardedVideoListener?>
) : MediationRewardInterceptor<LevelPlayRewardedVideoListener?, Placement?>(mediationRewardInterceptorParams) {
    override fun applyReward(listener: LevelPlayRewardedVideoListener?, data: Placement?) {
        // With no placement no reward is sent; the same holds if the stored ad isn't an AdInfo or
        // the listener is null.
        if (data == null) return
        (params.adReference.get() as? AdInfo)?.let { listener?.onAdRewarded(data, it) }
    }

    /**
     * Null when the params carry no listener reference; a referenced object of another type makes
     * the cast throw ClassCastException.
     */
    override fun toLeftData(ad: Any): LevelPlayRewardedVideoListener? =
        params.listenerReference?.let { it.get() as LevelPlayRewardedVideoListener? }

    /**
     * An ad that isn't an AdInfo, or has a null adUnit, falls back to an empty name, and whatever
     * IronSource returns for it, null included, becomes the data for applyReward.
     */
    override fun toRightData(ad: Any): Placement? =
        IronSource.getRewardedVideoPlacementInfo((ad as? AdInfo)?.adUnit ?: "")

    companion object {
        const val CLASS_REWARD_LISTENER = "com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener"
        const val CLASS_PLACEMENT = "com.ironsource.mediationsdk.model.Placement"
        const val CLASS_IRON_SOURCE = "com.ironsource.mediationsdk.IronSource"
        const val CLASS_AD_INFO = "com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo"

        // All four class checks must pass; a single missing class gives null, so callers have to
        // handle the absence of an interceptor.
        fun create(mediationRewardInterceptorParams: MediationRewardInterceptorParams<LevelPlayRewardedVideoListener?>) =
            if (ClassUtils.isClassAvailable(CLASS_REWARD_LISTENER) && ClassUtils.isClassAvailable(
                    CLASS_PLACEMENT
                ) && ClassUtils.isClassAvailable(CLASS_IRON_SOURCE) && ClassUtils.isClassAvailable(
                    CLASS_AD_INFO
                )
            ) {
                IronSourceRewardInterceptor2(mediationRewardInterceptorParams)
            } else null
    }
}
