package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Mintegral's rewarded provider: the ad object as the mediation gave it, verified by a Mintegral
 * handler for the rewarded format, shown in Mintegral's reward video activities.
 */
class MintegralRewardedAdapter(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdObject(): Any? = adNetworkParams.adObject

    override fun createHandler(): AdController = MintegralAdHandler(adNetworkParams, AdFormat.REWARDED, REWARD_ACTIVITIES)

    override fun createTracker(): Nothing? = null

    companion object {
        val REWARD_ACTIVITIES = listOf(
            "com.mbridge.msdk.reward.player.MBRewardVideoActivity",
            "com.mbridge.msdk.newreward.player.MBRewardVideoActivity"
        )
    }
}
