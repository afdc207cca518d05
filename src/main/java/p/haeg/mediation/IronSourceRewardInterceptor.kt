/*
 * Plugs the IronSource LevelPlay manual rewarded listener into the general reward interceptor.
 * toRightData turns an AdInfo into the placement info for its ad unit, and toLeftData fetches the
 * listener from the params. applyReward then calls onAdRewarded with that placement and the AdInfo
 * held in params. Instances are made through createIfAvailable, which gives null unless all four
 * IronSource classes can be loaded.
 */
package p.haeg.mediation

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

class IronSourceRewardInterceptor(
    mediationRewardInterceptorParams: MediationRewardInterceptorParams<LevelPlayRewardedVideoManualListener>
) :
    MediationRewardInterceptor<LevelPlayRewardedVideoManualListener, Placement>(mediationRewardInterceptorParams) {

    override fun toRightData(ad: Any): Placement? {
        return IronSource.getRewardedVideoPlacementInfo((ad as? AdInfo)?.adUnit ?: "")
    }

    override fun applyReward(listener: LevelPlayRewardedVideoManualListener?, placement: Placement?) {
        if (placement == null) return
        // Nothing is delivered when there is no placement, or when the referenced ad is gone or is
        // not an AdInfo.
        val ad = (params.adReference.get() as? AdInfo) ?: return
        listener?.onAdRewarded(placement, ad)
    }

    override fun toLeftData(ad: Any): LevelPlayRewardedVideoManualListener? {
        // The argument is ignored. A referenced object that is non-null but of another type makes
        // the cast throw ClassCastException.
        return params.listenerReference?.get() as LevelPlayRewardedVideoManualListener?
    }

    companion object {

        fun createIfAvailable(
            mediationRewardInterceptorParams: MediationRewardInterceptorParams<LevelPlayRewardedVideoManualListener>
        ): IronSourceRewardInterceptor? {
            // The classes are checked before construction so the interceptor never references
            // IronSource types that are missing at runtime.
            return if (ClassUtils.isClassAvailable("com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener") &&
                ClassUtils.isClassAvailable("com.ironsource.mediationsdk.model.Placement") &&
                ClassUtils.isClassAvailable("com.ironsource.mediationsdk.IronSource") &&
                ClassUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo")
            ) IronSourceRewardInterceptor(mediationRewardInterceptorParams) else null
        }
    }
}
