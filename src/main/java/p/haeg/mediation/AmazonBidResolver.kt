/*
 * Looks up the Amazon DTBAdResponse that in-app bidding holds for a mediated ad unit, returning
 * null whenever the params, the extra data, the Amazon class or a matching object is missing.
 */
package p.haeg.mediation

import com.amazon.device.ads.DTBAdResponse
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding

object AmazonBidResolver {

    fun getAmazonResponse(bidding: InAppBidding?, extraData: MediatorExtraData?): DTBAdResponse? {
        return extraData?.let { data ->
            fetchAmazonResponse(bidding, data.adFormat, data.adUnitId)
        }
    }

    fun getAmazonResponseFromParams(adNetworkParams: AdNetworkParams?): DTBAdResponse? {
        return adNetworkParams?.let {
            getAmazonResponse(it.inAppBidding, it.mediatorExtraData)
        }
    }

    fun fetchAmazonResponse(
        bidding: InAppBidding?,
        adFormat: AdFormat,
        mediationAdUnitId: String?
    ): DTBAdResponse? {
        // Checked before the cast below, which needs DTBAdResponse to load; an object of any other
        // type also yields null through as?.
        if (!ClassUtils.isClassAvailable("com.amazon.device.ads.DTBAdResponse")) return null

        val amazonObject = bidding?.getAmazonObject(adFormat, mediationAdUnitId)
        return amazonObject as? DTBAdResponse
    }
}
