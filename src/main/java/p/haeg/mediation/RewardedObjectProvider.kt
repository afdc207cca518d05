/*
 * Resolves the object that represents a rewarded ad, depending on the mediator. MAX, AdMost and
 * Gravite search the ad object for a Google RewardedAd using the configured depth. MESON builds a
 * RewardedAd from the ad object. IronSource first reads the cached global params; failing that, it
 * walks from the IronSource adapter object through its AdMob adapter's rewarded-video unit adapter
 * to that adapter's ad-unit-id map. Other mediators get the raw ad object. The lookups return null
 * when a required class is missing or nothing is found.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ironsource.mediationsdk.IronSource

class RewardedObjectProvider(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createHandler(): RewardedHandler =
        RewardedHandler(getAdNetworkParams())

    override fun createTracker(): Nothing? = null

    override fun createAdObject(): Any? {
        return when (getAdNetworkParams().getMediatorExtraData().getMediatorSdk()) {
            AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE
                -> getAdMobRewardedObject()

            AdSdk.MESON
                -> getRewardedAdObject()

            AdSdk.IRONSOURCE -> getIronSourceRewardedObject()
            else -> getAdNetworkParams().getAdObject()
        }
    }

    fun getIronSourceRewardedObject(): Any? {
        getGlobalParams()?.let { params ->
            params[getAdNetworkParams().getMediatorExtraData().getPlacementKey()]?.let {
                return it
            }
        }
        getAdNetworkParams().getAdObject()?.let {
            // The adapter search starts from IronSourceHelper's adapter object; the ad object only
            // has to be non-null.
            IronSourceHelper.getInstance().getAdapterObject()?.let {
                ObjectFactory.findAdapter(
                    it,
                    "AdMob",
                    4
                )
            }?.let { admobAdapter ->
                ReflectionUtils.getSuperFieldValue(admobAdapter.value, "mAdUnitAdapters", Map::class.java)
                    ?.let { it as? Map<Any?, Any?> }
                    ?.get(IronSource.AD_UNIT.REWARDED_VIDEO)?.let {
                        ReflectionUtils.findInheritedFieldValue(
                            it,
                            "mAdUnitIdToAd",
                            2,
                            Map::class.java
                        )?.let { it as? Map<String?, Any> }
                            ?.let { params ->
                                setGlobalParams(admobAdapter as? Map<String?, Any?>)
                                // A placement missing from the ad-unit map falls back to the raw
                                // ad object.
                                return params[getAdNetworkParams().getMediatorExtraData().getPlacementKey()]
                                    ?: getAdNetworkParams().getAdObject()
                            }
                    }

            }
        }
        // Reached when there is no ad object, no adapter object or AdMob adapter, or a reflected
        // field is missing or not a map.
        return null
    }

    fun getRewardedAdObject(): Any? {
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
            // RewardedAd is built only when Google's RewardedAd class is on the classpath.
            return ObjectFactory.create(RewardedAd::class.java, getAdNetworkParams().getAdObject(), 3)
        }
        return null
    }

    fun getAdMobRewardedObject(): Any? {
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
            val config = AdConfig2.getInstance()
                .getAdapterObject(AdSdk.ADMOB, AdFormat.REWARDED) as AdMobRewardedConfig
            val adObject = getAdNetworkParams().getAdObject()
            val details: RefGenericConfigAdNetworksDetails? = config.getGenericConfig()
            // A missing generic config passes a null depth to the search.
            return ObjectFactory.findObject(
                ObjectType.ADMOB_REWARDED_OBJECT, RewardedAd::class.java,
                adObject,
                details?.getMd()
            )
        }
        return null
    }
}
