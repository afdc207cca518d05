/*
 * Supplies the handler and ad object for InMobi rewarded ads, choosing by mediator how the
 * mediator's object becomes an InMobiInterstitial. MESON, MAX, AdMost and Gravite use one
 * ObjectFactory step. AdMob and GAM use two: first to an InterstitialAdEventListener, then from
 * that to the InMobiInterstitial. Both paths return the object unchanged when it already is an
 * InMobiInterstitial, return null when the needed SDK classes are missing, and read their md
 * values from the InMobi rewarded config.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

internal class InMobiRewardedProvider(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams


    override fun createHandler(): InMobiRewardedAdapter = InMobiRewardedAdapter(adNetworkParams)

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MESON,
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> createRewardedAd()

            AdSdk.ADMOB,
            AdSdk.GAM -> createRewardedMiddleAd()

            else -> adNetworkParams.adObject
        }
    }

    /**
     * Uses as?, so the result is null when the stored object is missing or of another type, and
     * callers must handle null.
     */
    fun getRewardedConfig(): RewardedConfig? =
        AdConfig2.getInstance()
            .getAdapterObject(AdSdk.INMOBI, AdFormat.REWARDED) as? RewardedConfig


    fun createRewardedAd(): Any? {
        return if (ClassUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")) {
            // An object that is already an InMobiInterstitial is returned as is, without going
            // through the factory.
            if (adNetworkParams.adObject is InMobiInterstitial) {
                adNetworkParams.adObject
            } else {
                // With no rewarded config, 0 is passed in place of the md value.
                ObjectFactory.create(
                    ObjectType.INMOBI_REWARDED_OBJECT,
                    InMobiInterstitial::class.java, adNetworkParams.adObject,
                    getRewardedConfig()?.details?.md ?: 0
                )
            }
        } else {
            null
        }
    }

    fun createRewardedMiddleAd(): Any? {
        return if (ClassUtils.isClassAvailable("com.inmobi.ads.listeners.InterstitialAdEventListener")
            && ClassUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")
        ) {
            if (adNetworkParams.adObject is InMobiInterstitial) {
                adNetworkParams.adObject
            } else {
                // Without a rewarded config the whole result is null, whereas createRewardedAd
                // falls back to 0.
                getRewardedConfig()?.let { config ->
                    ObjectFactory.create(
                        ObjectType.INMOBI_REWARDED_MIDDLE_OBJECT,
                        InterstitialAdEventListener::class.java, adNetworkParams.adObject,
                        config.metaDetails.md
                    ).let {
                        // The listener object from the first step, which may be null, is the
                        // source for building the InMobiInterstitial.
                        ObjectFactory.create(
                            ObjectType.INMOBI_INTERSTITIAL_OBJECT,
                            InMobiInterstitial::class.java, it,
                            config.details.md
                        )
                    }
                }
            }
        } else {
            null
        }
    }

    override fun createTracker(): Nothing? = null

}
