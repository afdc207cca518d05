/*
 * Picks the interstitial ad object to inspect based on the mediator SDK reported in the params'
 * extra data. For ADMOB, GAM, MAX, ADMOST and GRAVITE it searches the params' ad object for a
 * Moloco FullscreenAd. For IRONSOURCE it copies server data from the current IronSource ad onto
 * the params and returns the params' own object. Every other mediator gets the params' object
 * unchanged. The handler it builds is an InterstitialFallback over the same params, and it creates
 * no tracker.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.moloco.sdk.publisher.FullscreenAd

internal class AdObjectResolver2(private val adNetworkParams: AdNetworkParams) :
    BaseAdHandler() {

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {

            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> getMolocoAdObject()

            AdSdk.IRONSOURCE -> getIronSourceAdObject()
            else -> adNetworkParams.adObject
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createHandler(): AdController {
        return InterstitialFallback(adNetworkParams)
    }

    override fun createTracker(): Nothing? {
        return null
    }

    private fun getIronSourceAdObject(): Any? {
        if (ClassUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdData")) {
            val adObject = IronSourceAdHolder.getInstance().getCurrentAd()
            val ironSourceAdSdkPath = 3
            // The params change only when an AdData is found and its serverData is non-null; in
            // that case both the flag and the data are set together.
            ObjectFactory.findObject<AdData>(AdData::class.java, adObject, ironSourceAdSdkPath)?.serverData?.let {
                adNetworkParams.setHasServerData(true)
                adNetworkParams.setServerData(it)
            }
        }
        // The IronSource path always returns the params' original object, whether or not server
        // data was found.
        return adNetworkParams.adObject
    }

    private fun getMolocoAdObject(): Any? {
        if (ClassUtils.isClassAvailable("com.moloco.sdk.publisher.FullscreenAd")) {
            val appId = AdConfig2.getInstance().getAdapterObject(
                AdSdk.MOLOCO, AdFormat.INTERSTITIAL
            ) as? InterstitialAdConfig3

            // The safe cast makes appId null when the adapter config is missing or of another
            // type, and the last argument then falls back to 0.
            val adObject = ObjectFactory.findObject<FullscreenAd>(
                ObjectType.MOLOCO_INTERSTITIAL_OBJECT,
                FullscreenAd::class.java,
                adNetworkParams.adObject,
                appId?.adNetworksDetails?.md ?: 0
            )

            // If the search finds no FullscreenAd, the caller gets the original ad object instead.
            return adObject ?: adNetworkParams.adObject
        }
        // When the Moloco class is not on the classpath, all five Moloco-path mediators get null,
        // not the original object.
        return null
    }

}
