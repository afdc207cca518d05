package p.haeg.mediation

import com.adsbynimbus.request.NimbusResponse

/**
 * The Nimbus response behind an ad: the one the app handed in with its in-app bidding results for
 * the ad's format and mediation ad unit (as Amazon's bids are found).
 */
internal object NimbusBidProvider {

    /** Null without bidding results, without the Nimbus SDK, or when the unit has no Nimbus response. */
    fun loadResponse(adNetworkParams: AdNetworkParams): NimbusResponse? {
        if (!ClassUtils.isClassAvailable("com.adsbynimbus.request.NimbusResponse")) return null
        val mediatorExtraData = adNetworkParams.mediatorExtraData
        return adNetworkParams.inAppBidding
            ?.getNimbusObject(mediatorExtraData.adFormat, mediatorExtraData.adUnitId) as? NimbusResponse
    }

    /** The response as the object the WebView searches start from. */
    fun fetchResponse(adNetworkParams: AdNetworkParams): Any? = loadResponse(adNetworkParams)
}
