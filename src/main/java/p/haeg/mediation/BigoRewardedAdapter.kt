/*
 * Supplies the Bigo rewarded ad object and handler. For ADMOB, GAM, MAX, ADMOST and GRAVITE it
 * searches the mediation ad object for a RewardVideoAd, guided by the md value of the Bigo
 * rewarded config. For other SDKs it passes the ad object through unchanged.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.RewardVideoAd

internal class BigoRewardedAdapter(
    private val adNetworkParams: AdNetworkParams
) : BaseAdHandler() {

    public override fun createAdObject(): Any? {
        return when (adNetworkParams.networkConfig.sdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE
            -> getBigoRewardedAd()

            else -> adNetworkParams.adObject
        }
    }

    public override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    public override fun createHandler(): BigoRewardedAdapter2 {
        return BigoRewardedAdapter2(adNetworkParams)
    }

    public override fun createTracker(): Nothing? = null

    fun getBigoRewardedAd(): Any? {
        return if (ClassUtils.isClassAvailable("sg.bigo.ads.api.RewardVideoAd")) {

            // The cast requires the loader to hold a BigoConfig2 for Bigo rewarded.
            val bigoConfig =
                adConfigurationLoader.getAdapterObject(
                    AdSdk.BIGO_ADS,
                    AdFormat.REWARDED
                ) as BigoConfig2
            // The search result is returned as is, so a failed lookup yields null and does not
            // fall back to adObject.
            ObjectFactory.findObject(
                ObjectType.BIGO_REWARDED_OBJECT,
                RewardVideoAd::class.java,
                adNetworkParams.adObject,
                bigoConfig.objectDetails.md
            )
        } else {
            logWarning("Bigo class [sg.bigo.ads.api.RewardVideoAd] does not exists, please check!")
            null
        }
    }
}
