/*
 * Picks the interstitial ad object according to the mediator that loaded it. For MAX, ADMOB, GAM,
 * ADMOST and GRAVITE it builds a Vungle ad object. For IRONSOURCE it looks up the placement in the
 * shared map BaseAdHandler.globalParams. Any other mediator gets the given object unchanged.
 * resolveVungleAd fills that shared map by reading fields by reflection from the Vungle adapter
 * found on the ad object, so later lookups can reuse it.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.IronSource

class IronSourceInterstitialResolver(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams


    override fun createHandler(): AdController {
        return InterstitialHandlerFactory().createInterstitialHandler(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX,
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> VungleAdFactory.createVungleAd(
                adNetworkParams.adObject,
                AdFormat.INTERSTITIAL,
                ObjectType.VUNGLE_INTERSTITIAL_OBJECT
            )

            AdSdk.IRONSOURCE -> resolveFromRegistry()
            else -> adNetworkParams.adObject
        }
    }

    override fun createTracker(): Nothing? {
        return null
    }

    fun resolveFromRegistry(): Any? {
        val registry = BaseAdHandler.globalParams?.takeIf { it.isNotEmpty() }
        // A null or empty map, or a non-empty one without this placementId, sends the lookup to
        // resolveVungleAd, which rebuilds the whole map.
        return registry?.let { it[adNetworkParams.mediatorExtraData.placementId] ?: resolveVungleAd() }
            ?: resolveVungleAd()
    }

    @Suppress("UNCHECKED_CAST")
    fun resolveVungleAd(): Any? {
        val adObject = adNetworkParams.adObject ?: return null
        val controller = ObjectFactory.findAdapter(adObject, "Vungle", 4) ?: return null
        val adapterMap = ReflectionUtils.getSuperFieldValue(controller.value, "mAdUnitAdapters", Map::class.java)
            ?: return null
        // Tries the placement-to-ad map first, and falls back to the placement-to-listener map
        // only when the first is missing or empty.
        val interstitialMap = adapterMap.extractInterstitialMap("mPlacementToInterstitialAd")
            ?.takeIf { map -> map.isNotEmpty() }
            ?: adapterMap.extractInterstitialMap("mInterstitialPlacementToListenerMap")
        // Reaching this line overwrites the shared map for every instance, even with null. A
        // placement not found in it falls back to the original adObject.
        BaseAdHandler.globalParams = interstitialMap as Map<String, Any>?
        return BaseAdHandler.globalParams?.get(adNetworkParams.mediatorExtraData.placementId)
            ?: adNetworkParams.adObject
    }

    fun Map<*, *>.extractInterstitialMap(fieldName: String): Map<*, *>? {
        // Returns null when the map holds no INTERSTITIAL entry.
        val interstitialValue = this[IronSource.AD_UNIT.INTERSTITIAL]
        return interstitialValue?.let { ReflectionUtils.findInheritedFieldValue(it, fieldName, 1, Map::class.java) }
    }

}
