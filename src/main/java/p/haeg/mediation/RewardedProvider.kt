/*
 * Supplies the handler and ad object for Vungle rewarded ads. The handler comes from
 * AdapterFactory2. For MAX, AdMob, GAM, AdMost and Gravite, VungleAdFactory converts the
 * mediator's object, while objects from other mediators pass through unchanged.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class RewardedProvider(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams


    override fun createHandler(): AdController = AdapterFactory2().createAdapter(adNetworkParams)

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX,
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> VungleAdFactory.createVungleAd(
                adNetworkParams.adObject,
                AdFormat.REWARDED,
                ObjectType.VUNGLE_REWARDED_OBJECT
            )

            else -> adNetworkParams.adObject
        }
    }

    override fun createTracker(): Nothing? = null

}
