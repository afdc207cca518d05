/*
 * Supplies the handler and ad object for Yandex interstitials. For AdMob, GAM, MAX, AdMost and
 * Gravite, ObjectFactory turns the mediator's object into a Yandex InterstitialAd, using the md
 * value from the Yandex interstitial config. Objects from other mediators pass through unchanged,
 * and no tracker is created.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.interstitial.InterstitialAd

internal class YandexInterstitialProvider(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams


    override fun createHandler(): YandexInterstitialAdapter2 = YandexInterstitialAdapter2(
        adNetworkParams
    )

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> createInterstitialAd()

            else -> adNetworkParams.adObject
        }
    }

    fun createInterstitialAd(): Any? {
        // Null when the Yandex SDK class is absent; the config cast throws if the stored object is
        // not a YandexConfig.
        return if (ClassUtils.isClassAvailable("com.yandex.mobile.ads.interstitial.InterstitialAd")) {
            (AdConfig2.getInstance().getAdapterObject(
                AdSdk.YANDEX,
                AdFormat.INTERSTITIAL
            ) as YandexConfig).let {
                // If the factory returns null, the original mediator object is returned instead,
                // unlike the Bigo provider, which returns the factory result as is.
                ObjectFactory.create(
                    ObjectType.YANDEX_INTERSTITIAL_OBJECT,
                    InterstitialAd::class.java, adNetworkParams.adObject,
                    it.getDetails().md
                ) ?: adNetworkParams.adObject
            }
        } else {
            null
        }
    }

    override fun createTracker(): Nothing? = null

}
