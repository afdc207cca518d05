/*
 * Picks the handler for an IronSource rewarded ad by markup type. Direct ads get an AdPayload.
 * Mediated ads get IronSourceRewardedContent built from the rewarded config, the mediator SDK and
 * the "placement_id" value. The content takes a weak reference to the ad object and is stored on
 * the params before the handler is made. JSON markup selects the JSON handler, and any other type
 * selects the web handler.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class IronSourceRewardedHandlerFactory {

    fun createAdHandler(adNetworkParams: AdNetworkParams): AdController {
        // The cast throws if no IronSourceRewardedConfig is stored, even for direct ads that never
        // use it.
        val config = AdConfig2
            .getInstance()
            .getAdapterObject(
                AdSdk.IRONSOURCE, AdFormat.REWARDED
            ) as IronSourceRewardedConfig

        val adContentBase: AdContentBase<Any>
        var adObject: Any? = null

        if (adNetworkParams.isDirectAd()) {
            adContentBase = AdPayload(AdFormat.REWARDED)
            adObject = adNetworkParams.getAdObject()
        } else {
            adContentBase = IronSourceRewardedContent(
                config,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                AdFormat.REWARDED,
                adNetworkParams.getMediatorExtraData().getValue("placement_id")
            )

            adObject = adNetworkParams.getAdObject()
        }

        // Holding the ad weakly means the content does not keep the ad object alive.
        adContentBase.setAdRef(WeakReference(adObject))

        adNetworkParams.setAdContent(adContentBase)

        if (adContentBase.markupType == MarkupType.JSON) {
            return IronSourceRewardedJsonHandler(adNetworkParams)
        }
        return IronSourceRewardedWebHandler(adNetworkParams)
    }
}
