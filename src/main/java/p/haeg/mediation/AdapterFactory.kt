/*
 * Builds an ad-content reader for the ad in the params, binds the ad to it weakly and picks an
 * adapter from the markup type the reader reports. The reader is kept in a field, so release,
 * isAdExpired and getAdUnitKey act on the last one created.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class AdapterFactory : AdapterCreator {
    private var adapter: AdContentBase<Any>? = null

    override fun createAdapter(adNetworkParams: AdNetworkParams): AdController? {
        adapter = if (adNetworkParams.isResponseBased) AdResponse(AdFormat.REWARDED) else AdResponseFromObject(adNetworkParams.mediatorExtraData.mediatorSdk)
        adapter?.bindAd(WeakReference(if (adNetworkParams.isResponseBased) adNetworkParams.getAdObjectRef() else adNetworkParams.adObject))
        // An expired ad yields null before the reader is handed to the params.
        if(isAdExpired()) return null
        adNetworkParams.setAdContent(adapter)

        return when (adapter?.markupType) {
            MarkupType.VAST -> VastAdAdapter(adNetworkParams)
            MarkupType.JSON -> JsonAdAdapter(adNetworkParams)
            MarkupType.MRAID, MarkupType.UNKNOWN -> MraidAdAdapter(adNetworkParams)
            null -> null
        }
    }


    override fun release() {
        adapter?.clear()
        adapter = null
    }

    override fun isAdExpired(): Boolean {
        return adapter?.isExpired() ?: false
    }

    override fun getAdUnitKey(): String? {
        return adapter?.unitKey
    }


}
