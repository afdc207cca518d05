/*
 * Finds the PAGRewardedAd behind a rewarded ad object mediated by ADMOB, GAM, MAX, ADMOST or
 * GRAVITE. For any other mediator it returns the raw ad object. It supplies a RewardedFallback
 * handler and no tracker. The search takes its md value and object type from the Pangle rewarded
 * config: the MAX entry under MAX, and the Google entry for every other mediator routed here.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd

class PangleRewardedResolver(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams


    override fun createAdObject(): Any? {
        val obj = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> resolvePangleRewardedObject()
            else -> adNetworkParams.adObject
        }
        return obj

    }

    override fun createHandler() = RewardedFallback(adNetworkParams)

    override fun createTracker(): Nothing? = null

    fun resolvePangleRewardedObject(): Any? {
        // Without the Pangle SDK class on the classpath, no search runs and null is returned.
        return if (!ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd"))
            null
        else {
            // The plain cast throws when the Pangle rewarded config is missing or of another type.
            val pangleConfig =
                AdConfig2.getInstance()
                    .getAdapterObject(AdSdk.PANGLE, AdFormat.REWARDED) as PangleConfig

            val (md: Int, type) = if (adNetworkParams.mediatorExtraData.mediatorSdk == AdSdk.MAX) {
                Pair(pangleConfig.maxObject.getMd(), ObjectType.PANGLE_MAX_OBJECT)
            } else {
                Pair(pangleConfig.googleObject.getMd(), ObjectType.PANGLE_GOOGLE_OBJECT)
            }

            ObjectFactory.findObject(
                type,
                PAGRewardedAd::class.java,
                adNetworkParams.adObject,
                md
            )
        }
    }

}
