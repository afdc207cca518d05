/*
 * Supplies the ad object, controller and an absent tracker for an AppLovin rewarded ad served
 * through a mediator. For AdMob, GAM, AdMost and Gravite mediation the object is located through
 * AppLovin classes rather than taken as given. Mediators outside that group and IronSource pass
 * the mediator's ad object straight through. The controller comes from
 * ApplovinRewardedHandlerFactory.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.applovin.AppLovinMediationAdapter

internal class ApplovinRewardedAdapter(private val adNetworkParams: AdNetworkParams) :
    BaseAdHandler() {

    override fun createAdObject(): Any? {
        return when (getAdNetworkParams().mediatorExtraData.mediatorSdk) {

            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> {
                getApplovinObject()
            }

            AdSdk.IRONSOURCE -> {
                getIronSourceObject()
            }

            else -> {
                getAdNetworkParams().adObject
            }
        }
    }

    override fun createHandler(): AdController {
        return ApplovinRewardedHandlerFactory().create(getAdNetworkParams())
    }

    /**
     * With no tracker, BaseAdHandler.getTracker calls this again each time, since its stored
     * tracker stays null.
     */
    override fun createTracker(): Nothing? = null

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    /**
     * Prefers the AppLovinMediationAdapter instance found inside the mediator's ad object, when
     * the adapter class name contains it and the class is present. Otherwise it uses the
     * AppLovinSdk instance for the SDK context, and returns null if neither is available.
     */
    fun getApplovinObject(): Any? {
        return when {
            getAdNetworkParams().adapterClassName.contains("AppLovinMediationAdapter")
                    && ClassUtils.isClassAvailable(
                "com.google.ads.mediation.applovin.AppLovinMediationAdapter"
            ) -> {
                ObjectFactory.findObject(
                    AppLovinMediationAdapter::class.java,
                    getAdNetworkParams().adObject,
                    7
                )
            }

            ClassUtils.isClassAvailable(
                "com.applovin.sdk.AppLovinSdk"
            ) && MibeFen.getContext() != null -> {
                AppLovinSdk.getInstance(
                    MibeFen.getContext()
                )
            }

            else -> null
        }
    }

    fun getIronSourceObject(): Any? {
        return when {
            getAdNetworkParams().adapterClassName.contains("") -> {
                null
            }

            else -> {
                null
            }
        }
    }

}
