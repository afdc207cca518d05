package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ironsource.mediationsdk.IronSource

/**
 * Handles creation, conversion, and retrieval of ad objects for mediation tracking.
 *
 * The [AdObjectProvider] is responsible for:
 * - Converting raw ad objects to SDK-specific types when necessary.
 * - Creating the [AdMobInterstitialAdapter2] handler for the provided ad object.
 * - Sharing object instances across handlers where supported (e.g., IronSource).
 *
 * @param adNetworkParams The network configuration and ad object wrapper.
 */
internal class AdObjectProvider(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams


    /**
     * Creates and returns the appropriate SDK-specific ad object.
     */
    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.IRONSOURCE -> {
                getIronSourceObject()
            }

            AdSdk.ADMOST, AdSdk.MAX, AdSdk.GRAVITE -> {
                getAdMobInterstitial()
            }

            else -> {
                adNetworkParams.adObject
            }
        }
    }

    /**
     * Creates the corresponding [AdMobInterstitialAdapter2] handler.
     */
    override fun createHandler(): AdMobInterstitialAdapter2 {
        return AdMobInterstitialAdapter2(adNetworkParams)
    }

    /**
     * Interstitials have no handler-level tracker.
     */
    override fun createTracker(): Nothing? = null

    /**
     * Converts the base ad object to a strongly-typed [InterstitialAd],
     * used for MAX, Gravite and ADMOST mediation.
     */
    fun getAdMobInterstitial(): Any? {
        // Without the Google Mobile Ads class, the raw ad object is returned unconverted. A
        // missing AdMob config passes 0 as md.
        return when (ClassUtils.isClassAvailable("com.google.android.gms.ads.interstitial.InterstitialAd")) {
            true -> ObjectFactory.findObject(
                ObjectType.ADMOB_INTERSTITIAL_OBJECT,
                InterstitialAd::class.java,
                adNetworkParams.adObject,
                getAdMobConfig()?.interstitialDetails?.md ?: 0
            )

            else -> adNetworkParams.adObject
        }
    }

    /**
     * Retrieves AdMob configuration data required for object/metadata extraction.
     */
    fun getAdMobConfig(): AdMobConfig? {
        return AdConfig2.getInstance()
            .getAdapterObject(AdSdk.ADMOB, AdFormat.INTERSTITIAL) as? AdMobConfig
    }

    /**
     * IronSource-specific logic.
     *
     * Returns a value already held in [globalParams] for the mediator network name.
     * Otherwise looks the ad up in the `mAdUnitIdToAd` map of the AdMob adapter's
     * interstitial ad unit, falling back to the original ad object.
     */
    fun getIronSourceObject(): Any? {
        // A value already in globalParams skips the reflection walk.
        globalParams?.get(adNetworkParams.mediatorExtraData.mediatorNetworkName)?.let {
            return it
        }
        adNetworkParams.adObject?.let {
            // Any missing step in the reflection chain ends in null, not in adObject.
            ObjectFactory.findAdapter(it, "AdMob", 4)?.let { iSource ->
                (ReflectionUtils.getSuperFieldValue(
                    iSource.value,
                    "mAdUnitAdapters",
                    Map::class.java
                ) as? Map<Any?, Any?>)?.let {
                    (it[IronSource.AD_UNIT.INTERSTITIAL])?.let {
                        (ReflectionUtils.findInheritedFieldValue(
                            it,
                            "mAdUnitIdToAd",
                            2,
                            Map::class.java
                        )
                                as? Map<Any?, Any?>)?.let { ironSource ->
                            globalParams = ironSource as? Map<String, Any>

                            // When the map is found but has no entry for mediatorNetworkName,
                            // adObject is returned instead.
                            return ironSource[adNetworkParams.mediatorExtraData.mediatorNetworkName]
                                ?: adNetworkParams.adObject
                        }
                    }
                }
            }
        }
        return null
    }
}
