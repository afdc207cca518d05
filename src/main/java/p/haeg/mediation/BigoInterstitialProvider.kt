/*
 * Supplies the handler and ad object for Bigo interstitials. When the ad arrives through AdMob,
 * GAM, MAX, AdMost or Gravite, ObjectFactory turns the mediator's object into a Bigo
 * InterstitialAd, using the md value from the Bigo interstitial config. For other mediators the
 * given object is used unchanged, and no tracker is provided.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.InterstitialAd

internal class BigoInterstitialProvider(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams


    override fun createHandler(): BigoInterstitialAdapter = BigoInterstitialAdapter(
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

        // Returns null when the Bigo SDK class is not on the classpath, so the InterstitialAd
        // class reference and the BigoConfig cast are reached only when it is.
        return if (ClassUtils.isClassAvailable("sg.bigo.ads.api.InterstitialAd")) {
            ObjectFactory.create(
                ObjectType.BIGO_INTERSTITIAL_OBJECT,
                InterstitialAd::class.java, adNetworkParams.adObject,
                (AdConfig2.getInstance().getAdapterObject(
                    AdSdk.BIGO_ADS,
                    AdFormat.INTERSTITIAL
                ) as BigoConfig).objectDetails.md
            )
        } else {
            null
        }

    }

    override fun createTracker(): Nothing? = null

}
