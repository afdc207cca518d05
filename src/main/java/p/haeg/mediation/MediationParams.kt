package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import com.mibefen.sdk.engine.AdResult
import com.mibefen.sdk.engine.listeners.AHListener

data class MediationParams(
    val mediation: AdSdk,
    var adObject: Any,
    val inAppBidding: InAppBidding?,
    val adListener: Any?,
    val publisherEvents: AHListener?,
    val mediationUnitId: String?,
) {
    /**
     * These are declared outside the constructor, so they are left out of the data class's equals,
     * hashCode, toString and copy.
     */
    var adResult: AdResult? = null
    var adFormat: AdFormat? = null

    // The ad, the publisher's listener and the mediation's unit id under the names the native base reads.
    fun getAd(): Any = adObject

    fun getListener(): AHListener? = publisherEvents

    fun getPlacementId(): String? = mediationUnitId

    // The publisher's own listener (the network's type), as the direct adapters read it.
    fun getPublisherListener(): Any? = adListener
}
