/*
 * Supplies the handler pieces for one AdNetworkParams: a loader from InterstitialLoaderFactory, no
 * tracker, and an ad object chosen by the mediator SDK. For MAX, the object goes through
 * FeatureFlags2.resolve and the outcome is written back to the params. For IronSource, it is
 * looked up by placement in a map read from the adapter and cached in globalParams. Other
 * mediators get the params' adObject as it is.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

class AdNetworkObjectResolver(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams


    override fun createHandler(): AdController = InterstitialLoaderFactory().createLoader(adNetworkParams)

    override fun createTracker(): Nothing? = null

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> resolveMaxAd()
            AdSdk.IRONSOURCE -> resolveIronSourceAd()
            else -> adNetworkParams.adObject
        }
    }

    fun resolveMaxAd(): Any? {
        val extraParams = adNetworkParams

        // A non-null resolve stores the new object and marks it resolved. A null one resets both
        // fields below, so a failed resolve also clears adObject.
        val result = FeatureFlags2.resolve(extraParams.adObject)?.let {
            extraParams.resolved = true
            extraParams.adObject = it
            Unit
        }

        if (result == null) {
            extraParams.resolved = false
            extraParams.adObject = null
        }

        return extraParams.adObject
    }

    fun resolveIronSourceAd(): Any? {
        // Once the map has been cached, later lookups skip reflection, using the key "IronSource_"
        // plus the placement id.
        val cachedAds = globalParams
        if (cachedAds != null) {
            val ad = cachedAds["IronSource_" + adNetworkParams.mediatorExtraData.placementId]
            if (ad != null) return ad
        }
        val adObject = adNetworkParams.adObject
        if (adObject != null) {
            val ironSourceAdapter = ObjectFactory.findAdapter(adObject, "IronSource", 4)
            if (ironSourceAdapter != null) {
                val adData = findInheritedFieldValue(ironSourceAdapter.value, "mDemandSourceToISAd", 0, Map::class.java)
                if (adData is Map<*, *>) {
                    // If the key is missing, the original adObject is returned. If no adapter or
                    // map is found, null is returned.
                    globalParams = adData as MutableMap<String, Any>?
                    return adData["IronSource_" + adNetworkParams.mediatorExtraData.placementId] ?: adNetworkParams.adObject
                }
            }
        }
        return null
    }

}
