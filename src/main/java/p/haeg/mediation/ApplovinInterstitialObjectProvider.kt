/*
 * Picks the object that stands for an AppLovin interstitial, based on which mediator delivered it,
 * and leaves controller creation to AppLovinInterstitialFactory. Under AdMob, AdMost or Gravite,
 * the object is either found inside Google's AppLovin adapter or is the AppLovin SDK singleton.
 * Under IronSource, it is a listener taken from the adapter's zone map and cached in the global
 * params under the placement key. Any other mediator gets the raw ad object. Null means a required
 * class or context was missing, or the search found nothing.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.applovin.AppLovinMediationAdapter

class ApplovinInterstitialObjectProvider(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createHandler(): AdController {
        return AppLovinInterstitialFactory().createInterstitial(getAdNetworkParams())
    }

    override fun createAdObject(): Any? {
        return when (getAdNetworkParams().getMediatorExtraData().getMediatorSdk()) {

            AdSdk.ADMOB, AdSdk.ADMOST, AdSdk.GRAVITE
                -> getAppLovinAdObject()

            AdSdk.IRONSOURCE
                -> getAppLovinInterstitialObject()

            else -> getAdNetworkParams().getAdObject()
        }
    }

    override fun createTracker(): Nothing? = null

    fun getAppLovinAdObject(): Any? {
        // A Google mediation adapter yields an adapter-based object. Any other adapter yields the
        // AppLovin SDK singleton, which needs the MibeFen context.
        return if (getAdNetworkParams().getAdapterClassName().contains("AppLovinMediationAdapter")) {
            // Class availability is checked before AppLovinMediationAdapter::class.java is
            // touched, so a missing Google adapter gives null rather than a class-loading error.
            if (ClassUtils.isClassAvailable("com.google.ads.mediation.applovin.AppLovinMediationAdapter")) {
                ObjectFactory.findObject(
                    ObjectType.APPLOVIN_INTERSTITIAL_OBJECT_FROM_GOOGLE_MEDIATION,
                    AppLovinMediationAdapter::class.java,
                    getAdNetworkParams().getAdObject(),
                    7
                )
            } else {
                null
            }
        } else {
            if (ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk") && MibeFen.getContext() != null) {
                AppLovinSdk.getInstance(MibeFen.getContext())
            } else {
                null
            }
        }
    }

    fun getAppLovinInterstitialObject(): Any? {
        // A cached, non-empty map is consulted first. An empty map counts as no cache, and a
        // placement missing from the map falls through to the reflection search.
        getGlobalParams()?.let { if (it.isEmpty()) null else it }?.let { params ->
            params[getAdNetworkParams().getMediatorExtraData().getPlacementKey()]?.let {
                return it
            }
        }
        getAdNetworkParams().getAdObject()?.let {
            // Searches the ad object for an adapter matched by "AppLovin"; the field map below is
            // read from that match's value.
            ObjectFactory.findAdapter(
                it,
                "AppLovin",
                4
            )
        }?.let { applovinAdapter ->
            ReflectionUtils.getFieldValue(
                applovinAdapter.value,
                "mZoneIdToAppLovinInterstitialListener",
                Map::class.java
            )?.let { it as? Map<String?, Any> }?.let { map ->
                map.values.firstOrNull()?.let { listener ->
                    getAdNetworkParams().getMediatorExtraData().getPlacementKey()?.let { key ->
                        setGlobalParams(mapOf(Pair(key, listener)))
                        // Only the first listener in the map's iteration order is taken, whatever
                        // its zone. For example, {zoneA: L1, zoneB: L2} with key "p1" caches {p1:
                        // L1} and returns L1.
                        return listener
                    }
                }
                // Reached when the zone map is empty or the placement key is null; the raw ad
                // object is returned uncached.
                return getAdNetworkParams().getAdObject()
            }
        }

        // Reached when there is no ad object, no matching adapter, or the field is not a map.
        return null
    }
}
