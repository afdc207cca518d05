/*
 * Native ad handler for myTarget. It has no handler object and builds a tracker that wraps the ad
 * object in a MyTargetAdWrapper with an extractor driven by the myTarget native config. When
 * certain mediators sit in front, the ad object is looked up through ObjectFactory.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

internal class MyTargetNativeAdapter(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {

    /**
     * Fetched on first use. The cast throws if the stored adapter object is missing or has another
     * type.
     */
    val nativeConfig: MyTargetNativeConfig by lazy {
        AdConfig2.getInstance().getAdapterObject(AdSdk.MYTARGET, AdFormat.NATIVE) as MyTargetNativeConfig
    }

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createHandler(): Nothing? = null

    /**
     * Under MAX, AdMob, GAM, AdMost or Gravite, the BaseAd is found inside the mediator's object.
     * Otherwise the given object is used as it is.
     */
    override fun createAdObject(): Any? = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
        AdSdk.MAX,
        AdSdk.ADMOB,
        AdSdk.GAM,
        AdSdk.ADMOST,
        AdSdk.GRAVITE -> createMyTargetAdObject()

        else -> adNetworkParams.adObject
    }

    override fun createTracker(): AdCallback =
        AdCallback(
            MyTargetNativeTracker(),
            MyTargetAdWrapper(
                ensureAdObject(),
                null,
                AdFormat.NATIVE,
                adNetworkParams.mediatorExtraData,
                AdExtractor(AdFormat.NATIVE, nativeConfig),
                adNetworkParams.adUnitId
            )
        )

    fun createMyTargetAdObject(): Any? {
        // BaseAd is referenced only when its class exists at runtime. Without it the result is
        // null.
        if (ClassUtils.isClassAvailable("com.my.target.common.BaseAd")) {
            return ObjectFactory.findObject(
                ObjectType.MYTARGET_NATIVE_AD_OBJECT,
                BaseAd::class.java,
                adNetworkParams.adObject,
                nativeConfig.getObj().md
            )
        }
        return null
    }
}
