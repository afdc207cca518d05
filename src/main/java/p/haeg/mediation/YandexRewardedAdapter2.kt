/*
 * Supplies the Yandex rewarded handler and ad object. For ADMOB, GAM, MAX, ADMOST and GRAVITE it
 * searches the mediation ad object for a RewardedAd, using the md value of the Yandex rewarded
 * config. For other SDKs it passes the ad object through.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.rewarded.RewardedAd

internal class YandexRewardedAdapter2(
    private val adNetworkParams: AdNetworkParams
) : BaseAdHandler() {

    public override fun createHandler(): AdController {
        return YandexRewardedFactory().createRewardedAdapter(adNetworkParams)
    }

    public override fun createAdObject(): Any? {
        return when (adNetworkParams.networkConfig.sdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE
            -> getYandexRewardedAd()
            else -> adNetworkParams.adObject
        }
    }

    public override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams


    public override fun createTracker(): Nothing? = null

    fun getYandexRewardedAd(): Any? {
        return if (ClassUtils.isClassAvailable("com.yandex.mobile.ads.rewarded.RewardedAd")) {

            val yandexConfig =
                adConfigurationLoader.getAdapterObject(
                    AdSdk.YANDEX,
                    AdFormat.REWARDED
                ) as YandexConfig2
            val yandexRewardedAd =
                ObjectFactory.findObject(
                    ObjectType.YANDEX_REWARDED_OBJECT,
                    RewardedAd::class.java,
                    adNetworkParams.adObject,
                    yandexConfig.objectDetails.md
                )
            // When the search finds nothing, the mediation ad object itself is returned instead.
            yandexRewardedAd ?: adNetworkParams.adObject
        } else {
            // Without the Yandex SDK on the classpath the result is null, even for the supported
            // mediation SDKs.
            null
        }
    }
}
