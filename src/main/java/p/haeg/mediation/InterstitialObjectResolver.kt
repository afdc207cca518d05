/*
 * Finds the underlying InMobi interstitial object behind the ad object a mediator hands over, and
 * supplies an InterstitialFallback handler and no tracker. createAdObject routes by mediator.
 * MESON, MAX, ADMOST and GRAVITE get a direct InMobiInterstitial search. ADMOB and GAM get a
 * two-step search through the InterstitialAdEventListener. IRONSOURCE gets a reflective walk
 * through its adapter maps. Any other mediator gets the raw ad object. The IronSource path shares
 * placement maps through setGlobalParams and getGlobalParams, so a map stored during one lookup is
 * checked first on later calls.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ironsource.mediationsdk.IronSource

class InterstitialObjectResolver(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams


    override fun createAdObject(): Any? {
        val obj = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MESON, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> resolveInMobiInterstitialObject()
            AdSdk.ADMOB, AdSdk.GAM -> resolveInMobiListenerObject()
            AdSdk.IRONSOURCE -> resolveIronSourceObject()
            else -> adNetworkParams.adObject
        }
        return obj

    }

    override fun createHandler() = InterstitialFallback(adNetworkParams)

    override fun createTracker(): Nothing? = null

    /**
     * Returns null when no INMOBI interstitial config exists or it has another type; the direct
     * search then uses 0 as its md value, while the listener search returns null.
     */
    fun getInMobiConfig(): InterstitialConfig3? {
        return AdConfig2.getInstance()
            .getAdapterObject(AdSdk.INMOBI, AdFormat.INTERSTITIAL) as? InterstitialConfig3
    }

    // Keeps the placement map globally and returns the entry of this ad unit, falling back to the ad object
    fun lookupAdObject(map: Map<*, *>): Any? {
        setGlobalParams(map as? Map<String, Any>)
        // Entries are keyed by ad unit id; a missing key or null value falls back to the raw ad
        // object, so null comes back only when the ad object is null too.
        return map[adNetworkParams.mediatorExtraData.adUnitId] ?: adNetworkParams.adObject
    }

    fun resolveIronSourceObject(): Any? {

        // A hit in the globally kept map returns without any reflection; a miss falls through to
        // the walk below rather than returning.
        getGlobalParams()?.let { globalParams ->
            val topObject = globalParams[adNetworkParams.mediatorExtraData.adUnitId]
            if (topObject != null) return topObject
        }

        // Walks from the IronSource object to the adapter found for "InMobi" with argument 4,
        // reads its mAdUnitAdapters map and takes the interstitial entry; if any link in this
        // chain is missing, the method ends with null at the bottom.
        adNetworkParams.adObject?.let { ironSourceObject ->
            ObjectFactory.findAdapter(ironSourceObject, "InMobi", 4)?.let { interstitialManager ->
                ReflectionUtils.getFieldValue(
                    interstitialManager.value,
                    "mAdUnitAdapters",
                    Map::class.java
                )?.let { unitAdapters ->
                    unitAdapters[IronSource.AD_UNIT.INTERSTITIAL]?.let { interstitialAdapter ->

                        var foundObject: Any? = null

                        // Tried first: a non-empty map returns at once, because lookupAdObject
                        // falls back to the non-null ad object and so cannot give null here.
                        ReflectionUtils.getFieldValueFromHierarchy(
                            interstitialAdapter,
                            "placementToInterstitialAd",
                            2,
                            Map::class.java
                        )
                            ?.let { placementBasedMap ->
                                placementBasedMap.takeIf { it.isNotEmpty() }?.let { map ->
                                    lookupAdObject(map)?.let { return it }
                                }
                            }

                        // Reached only when the placement map is missing or empty; its lookup
                        // result, or else the raw ad object, is returned.
                        ReflectionUtils.getFieldValueFromHierarchy(
                            interstitialAdapter,
                            "interstitialPlacementToListenerMap",
                            0,
                            Map::class.java
                        )?.let { listenerMap ->
                            listenerMap.takeIf { it.isNotEmpty() }?.let { map ->
                                foundObject = lookupAdObject(map)
                            }
                        }

                        return foundObject ?: adNetworkParams.adObject
                    }
                }
            }
        }

        // Reached when the ad object is null or the chain to the interstitial adapter breaks.
        return null
    }

    fun resolveInMobiInterstitialObject(): Any? {
        return if (ClassUtils.isClassAvailable("com.inmobi.ads.InMobiInterstitial")) {
            // An ad object that already is an InMobiInterstitial is returned as is, with no
            // search.
            if (adNetworkParams.adObject is InMobiInterstitial) {
                adNetworkParams.adObject
            } else {
                // Otherwise searches inside the ad object for an InMobiInterstitial, passing the
                // details' md value, or 0 when the config or details are absent.
                ObjectFactory.findObject(
                    ObjectType.INMOBI_INTERSTITIAL_OBJECT,
                    InMobiInterstitial::class.java,
                    adNetworkParams.adObject,
                    getInMobiConfig()?.getDetails()?.getMd() ?: 0
                )
            }
        } else {
            null
        }
    }

    fun resolveInMobiListenerObject(): Any? {
        // Both InMobi types are referenced on this path, so both classes must be on the classpath
        // or null is returned.
        return if (ClassUtils.isClassAvailable("com.inmobi.ads.listeners.InterstitialAdEventListener") && ClassUtils.isClassAvailable(
                "com.inmobi.ads.InMobiInterstitial"
            )
        )
            if (adNetworkParams.adObject is InMobiInterstitial) {
                adNetworkParams.adObject
            } else {
                // First finds the InterstitialAdEventListener using the meta details' md, then the
                // InMobiInterstitial inside it using the details' md; the second search runs even
                // when the first yields null, receiving null as its source.
                getInMobiConfig()?.let { getInMobiConfig ->
                    ObjectFactory.findObject(
                        ObjectType.INMOBI_INTERSTITIAL_MIDDLE_OBJECT,
                        InterstitialAdEventListener::class.java,
                        adNetworkParams.adObject,
                        getInMobiConfig.getMetaDetails()?.getMd() ?: 0
                    ).let {
                        ObjectFactory.findObject(
                            ObjectType.INMOBI_INTERSTITIAL_OBJECT,
                            InMobiInterstitial::class.java,
                            it,
                            getInMobiConfig.getDetails()?.getMd() ?: 0
                        )
                    }
                }
            }
        else
            null
    }

}
