/*
 * Supplies the ad object and a GamInterstitialAdapter handler for an interstitial, and creates no
 * tracker. createAdObject chooses by mediation SDK. Under MESON it searches the raw ad for an
 * AdManagerInterstitialAd. Under MAX it searches for a Google InterstitialAd using md from the GAM
 * interstitial config. Any other SDK gets the raw ad object unchanged.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd

internal class InterstitialObjectProvider(
    private val adNetworkParams: AdNetworkParams
) : BaseAdHandler() {

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createAdObject(): Any? = adNetworkParams.run {
        when (getMediationInfo().getMediationSdk()) {
            AdSdk.MESON -> createAdManagerInterstitial()
            AdSdk.MAX -> createGamInterstitial()
            else -> getAdObject()
        }
    }

    override fun createHandler(): GamInterstitialAdapter {
        return GamInterstitialAdapter(adNetworkParams)
    }

    override fun createTracker(): Nothing? {
        return null
    }

    fun createGamInterstitial(): Any? {
        // When the Google interstitial class is absent, the raw ad object is returned.
        // createAdManagerInterstitial behaves differently and returns null when its class is
        // missing.
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.interstitial.InterstitialAd").not()) {
            return adNetworkParams.getAdObject()
        }
        // The md comes from the GAM interstitial adapter config, which must be a
        // GamInterstitialConfig for this cast to succeed.
        val nopAdConfig = AdConfig2.getInstance()
            .getAdapterObject(AdSdk.GAM, AdFormat.INTERSTITIAL) as GamInterstitialConfig
        return ObjectFactory.findObject(
            ObjectType.GAM_INTERSTITIAL_OBJECT, //GAM INTER
            InterstitialAd::class.java,
            adNetworkParams.getAdObject(),
            nopAdConfig.getAdDetails().getMd()
        )
    }

    fun createAdManagerInterstitial(): Any? {
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.admanager.AdManagerInterstitialAd")) {
            // This search uses no config md, unlike createGamInterstitial, and returns whatever
            // ObjectFactory finds, including null.
            return ObjectFactory.findObject(
                AdManagerInterstitialAd::class.java,
                adNetworkParams.getAdObject(),
                3
            )
        }
        return null
    }
}
