/*
 * Resolves which ad object the handler from IronSourceRewardedHandlerFactory should watch, based
 * on the mediator's AdSdk. For AdSdk.MAX, it asks FeatureFlags for the loaded ad and writes the
 * result (or null) back into the shared AdNetworkParams. For AdSdk.IRONSOURCE, it looks up the
 * instance id in a map cached in globalParams, and fills that cache by reflection on a miss. Any
 * other SDK gets the stored ad object unchanged.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

internal class AdObjectResolver(private val adParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adParams

    override fun createTracker() = null

    override fun createHandler(): AdController = IronSourceRewardedHandlerFactory().createAdHandler(adNetworkParams)

    override fun createAdObject(): Any? {
        return when (adNetworkParams.getMediatorExtraData().getAdSdk()) {
            AdSdk.MAX -> maxAd
            AdSdk.IRONSOURCE -> ironSourceAd
            else -> adNetworkParams.getAdObject()
        }
    }

    /**
     * A hit in globalParams under the bare instance id is returned at once. On a miss, the map
     * found by reflection replaces globalParams and is read under "IronSource_" plus the instance
     * id, falling back to the stored ad object. Null comes back only when no ad object, adapter or
     * map is found.
     */
    private val ironSourceAd: Any?
        get() {
            globalParams?.get(adNetworkParams.getMediatorExtraData().getInstanceId())?.let {
                return it
            } ?: run {
                adNetworkParams.getAdObject()?.let { ad ->
                    ObjectFactory.findAdapter(ad, "IronSource", 4)?.let { ironSourceFacade ->
                        ReflectionUtils.findInheritedFieldValue(
                            ironSourceFacade.getValue(),
                            "mDemandSourceToRvAd",
                            0,
                            Map::class.java
                        )?.let { ironSourceAdMap ->
                            globalParams = ironSourceAdMap as Map<String, Any?>
                            return ironSourceAdMap["IronSource_" + adNetworkParams.getMediatorExtraData().getInstanceId()] ?: adNetworkParams.getAdObject()
                        }
                    }
                }
            }
            return null
        }

    /**
     * Each read rewrites the params, so a null from getMaxLoadAd leaves them disabled with no ad
     * object until a later read finds one.
     */
    private val maxAd: Any?
        get() {
            FeatureFlags.getMaxLoadAd(adNetworkParams.getAdObject())?.let { ad ->
                adNetworkParams.setEnabled(true)
                adNetworkParams.setAdObject(ad)
            } ?: run {
                adNetworkParams.setEnabled(false)
                adNetworkParams.setAdObject(null)
            }
            return adNetworkParams.getAdObject()
        }

}
