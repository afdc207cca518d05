/*
 * Intercepts AppLovin MAX rewarded callbacks so that a reward reaches the original
 * MaxRewardedAdListener. toRightData digs a MaxReward out of the incoming object in two lookups:
 * first a MediationAdapterBase, then the reward inside it, each with md from the reward details.
 * toLeftData returns the stored listener. notifyRewarded calls onUserRewarded with the ad held in
 * params. Factory.create builds an interceptor only when all three AppLovin classes it checks are
 * present.
 */
package p.haeg.mediation

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.adapters.MediationAdapterBase

class MaxRewardInterceptor(
    mediationRewardInterceptorParams: MediationRewardInterceptorParams<MaxRewardedAdListener>
) : MediationRewardInterceptor<MaxRewardedAdListener, MaxReward>(
    mediationRewardInterceptorParams
) {
    override fun notifyRewarded(original: MaxRewardedAdListener?, data: MaxReward?) {
        // The event is dropped when no reward was found or the ad reference is cleared or not a
        // MaxAd. A null listener also means nothing is sent.
        if (data == null) return
        val ad = params.getAdRef().get() as? MaxAd ?: return
        original?.onUserRewarded(ad, data)
    }

    override fun toRightData(object_: Any): MaxReward? {
        // Both lookups use ObjectType.UNCACHEABLE, and the inner result, possibly null, is the
        // object the reward lookup starts from.
        return ObjectFactory.findObject(
            ObjectType.UNCACHEABLE,
            MaxReward::class.java, //com.applovin.mediation.MaxReward
            ObjectFactory.findObject(
                ObjectType.UNCACHEABLE,
                MediationAdapterBase::class.java,
                object_,
                params.getRewardDetails().getAdapterMd()
            ),
            params.getRewardDetails().getRewardMd()
        )
    }

    override fun toLeftData(object_: Any): MaxRewardedAdListener? {
        // A null reference or listener gives null, but a stored listener of another type makes
        // this cast throw.
        return params.getListenerRef()?.get() as MaxRewardedAdListener?
    }

    companion object Factory {
        /** The factory under the MAX rewarded listener's name (MaxRewardInterceptor.factory.create). */
        @JvmField
        val factory: Factory = this

        fun create(
            mediationRewardInterceptorParams: MediationRewardInterceptorParams<MaxRewardedAdListener>
        ): MaxRewardInterceptor? {
            // Returns null if any of the three classes is missing, so callers must handle a
            // missing interceptor.
            return if (ClassUtils.isClassAvailable("com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener")
                && ClassUtils.isClassAvailable("com.applovin.mediation.MaxReward")
                && ClassUtils.isClassAvailable("com.applovin.mediation.adapters.MediationAdapterBase")
            ) {
                MaxRewardInterceptor(mediationRewardInterceptorParams)
            } else {
                null
            }
        }
    }
}
