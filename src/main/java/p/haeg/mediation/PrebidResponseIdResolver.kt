/*
 * Looks up a Prebid extra response id on the ad view and applies it, but only while the markup
 * type is still UNKNOWN. MAX-mediated ads are read through resolveAdObject with the MAX response
 * id field; all others go through resolveAdapterExtra.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import java.lang.ref.WeakReference

internal class PrebidResponseIdResolver(adNetworkParams: AdNetworkParams) :
    BaseBidAdapter(adNetworkParams) {

    override fun resolveExtraId(adView: WeakReference<Any?>) {
        try {
            // Once the markup type is known, no lookup is made.
            if (markupType != MarkupType.UNKNOWN) {
                return
            }
            // A cleared weak reference yields null, and then nothing is applied; any exception
            // during the lookup is swallowed.
            val field = adView.get()?.let {
                when (adNetworkParams.mediatorExtraData.mediatorSdk) {
                    AdSdk.MAX -> resolveAdObject(
                        it,
                        "PrebidMaxMediationAdapterExtraResponseId"
                    )

                    else -> resolveAdapterExtra(
                        it,
                        "PrebidBannerAdapterExtraId"
                    )
                }

            }
            field?.let {
                applyExtraId(adView, it)
            }
        } catch (ignored: Exception) {
            // ignored
        }
    }
}
