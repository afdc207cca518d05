/*
 * Finds the Pangle interstitial object under each mediator. For AdMob, GAM, MAX, AdMost and
 * Gravite, it builds a PAGInterstitialAd from the ad object using the configured URL search depth.
 * For IronSource, it looks the placement up in a cached map; failing that, it reads the Pangle
 * adapter's slot-to-ad map by reflection, caches it and answers from it. Other mediators get the
 * raw ad object. The controller is always a PangleInterstitialHandler, and no tracker is created.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd

class PangleInterstitialProvider(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {

    override fun createHandler(): PangleInterstitialHandler =
        PangleInterstitialHandler(getAdNetworkParams())

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createTracker(): Nothing? = null

    override fun createAdObject(): Any? {
        return when (getAdNetworkParams().getMediatorExtraData().getMediatorSdk()) {

            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE
                -> getPangleAdObject()

            AdSdk.IRONSOURCE
                -> getIronSourceAdObject()

            else -> getAdNetworkParams().getAdObject()
        }
    }

    fun getPangleAdObject(): Any? {
        // The class is checked first, so PAGInterstitialAd::class.java is never touched when the
        // Pangle SDK is absent.
        if (!ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd")) return null

        val config = AdConfig2
            .getInstance()
            .getAdapterObject(AdSdk.PANGLE, AdFormat.INTERSTITIAL) as InterstitialUrlConfig

        return ObjectFactory.create(
            PAGInterstitialAd::class.java,
            getAdNetworkParams().getAdObject(),
            config.getUrlsConfig().getMd()
        )
    }

    fun getIronSourceAdObject(): Any? {
        // An empty cached map is not skipped here; the lookup simply misses and the reflection
        // search runs.
        getGlobalParams()?.let { params ->
            params[getAdNetworkParams().getMediatorExtraData().getPlacementKey()]?.let {
                return it
            }
        }
        getAdNetworkParams().getAdObject()?.let {
            ObjectFactory.findAdapter(
                it,
                "Pangle",
                4
            )?.let { pangle ->
                ReflectionUtils.findInheritedFieldValue(
                    pangle.value,
                    "mSlotIdToInterstitialAd",
                    1,
                    Map::class.java
                )?.let { it as? Map<String?, Any> }?.let { params ->
                    setGlobalParams(params.filterKeys { it != null }.mapKeys { it.key.orEmpty() })
                    // A placement not in the map falls back to the raw ad object; for example,
                    // {s1: A} with key s2 returns the ad object.
                    return params[getAdNetworkParams().getMediatorExtraData().getPlacementKey()]
                        ?: getAdNetworkParams().getAdObject()
                }
            }
        }

        // Reached when there is no ad object, no Pangle adapter, or the field is not a map.
        return null
    }
}
