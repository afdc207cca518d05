/*
 * Looks up a Vungle BaseAd inside a mediation context object, using the md value from the Vungle
 * config for the given format; returns null when the Vungle SDK is absent.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.vungle.ads.BaseAd

internal object VungleAdFactory {

    fun createVungleAd(
        context: Any?,
        adFormat: AdFormat,
        reflectionId: ObjectType
    ): BaseAd? =
        if (ClassUtils.isClassAvailable("com.vungle.ads.BaseAd")) {
            val vungleConfig = findVungleConfig(adFormat)
            ObjectFactory.findObject(
                reflectionId,
                BaseAd::class.java,
                context,
                vungleConfig?.objectDetails?.md ?: 0
            )
        } else {
            null
        }

    /**
     * Returns null when the loaded config is not an AdNetworkConfigBase, and createVungleAd then
     * passes md 0.
     */
    fun findVungleConfig(format: AdFormat): AdNetworkConfigBase? {
        return adConfigurationLoader.getAdapterObject(
            AdSdk.VUNGLE,
            format
        ) as? AdNetworkConfigBase
    }
}
