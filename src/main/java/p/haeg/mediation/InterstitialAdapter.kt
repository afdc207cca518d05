/*
 * Supplies the handler, ad object and params for an interstitial BaseAdHandler and creates no
 * tracker. Under the mediators listed in createAdObject, the ad object is a myTarget BaseAd found
 * inside the mediator's ad object. Under any other mediator, the mediator's ad object is used as
 * is.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

internal class InterstitialAdapter(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {

    override fun createHandler() = InterstitialAdCreator().createAd(adNetworkParams())

    override fun createTracker(): Nothing? = null

    override fun createAdObject(): Any? {
        return when (adNetworkParams().mediatorExtraData.mediatorSdk) {
            // For these mediators the result is null, not the raw ad object, when the myTarget
            // classes are missing or no BaseAd is found.
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> createMyTargetAd()
            else -> adNetworkParams().adObject
        }
    }

    override fun adNetworkParams(): AdNetworkParams = adNetworkParams

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    fun createMyTargetAd(): Any? {
        // The class check keeps BaseAd from being touched when the myTarget library is not
        // present.
        return if (ClassUtils.isClassAvailable("com.my.target.common.BaseAd")) {
            val adConfig =
                AdConfig2.getInstance().getAdapterObject(AdSdk.MYTARGET, AdFormat.INTERSTITIAL)
                        as BaseAdConfigInterstitial
            ObjectFactory.findObject(
                ObjectType.MYTARGET_INTERSTITIAL_OBJECT,
                BaseAd::class.java,
                adNetworkParams().adObject,
                adConfig.adObjectDetails().getMd()
            )
        } else null
    }
}
