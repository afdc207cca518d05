/*
 * Supplies the handler and ad object for Facebook rewarded video ads. For MESON, AdMost and
 * Gravite, the mediator's object is passed to ObjectFactory to produce a RewardedVideoAd; objects
 * from other mediators are used unchanged, and no tracker is created.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.facebook.ads.RewardedVideoAd

internal class FacebookRewardedProvider(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams


    override fun createHandler(): FacebookRewardedAdapter = FacebookRewardedAdapter(adNetworkParams)

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MESON,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> createRewardedVideo()

            else -> adNetworkParams.adObject
        }
    }

    fun createRewardedVideo(): Any? {
        // Yields null when the Facebook SDK class is absent.
        return if (ClassUtils.isClassAvailable("com.facebook.ads.RewardedVideoAd")) {
            ObjectFactory.create(
                RewardedVideoAd::class.java,
                adNetworkParams.adObject, 3
            )
        } else {
            null
        }
    }

    override fun createTracker(): Nothing? = null

}
