/*
 * Builds the interstitial controller for BidMachine. It looks up the BidMachine interstitial
 * config, creates ad data from it, loads the response from the ad object through a weak reference
 * and stores that data on the params. The BidMachine adapter is returned only when the data
 * reports itself loaded; in every other case a fallback adapter is returned.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class BidMachineInterstitialFactory {
    fun createInterstitialAdapter(adNetworkParams: AdNetworkParams): AdController {
        val sdkInstance = AdSdk.BID_MACHINE
        val format = AdFormat.INTERSTITIAL
        // The safe cast gives null when the config is missing or of another type, which falls
        // through to the fallback adapter after the elvis operator.
        return (AdConfig2.getInstance().getAdapterObject(sdkInstance, format) as? AdNetworkConfig3)?.let { config ->
            BidMachineInterstitialAdData(
                format,
                config
            ).apply {
                loadResponse(WeakReference(adNetworkParams.adObject))
                // The ad data is attached to the params before the loaded check, so it stays there
                // even when the fallback adapter is chosen.
                adNetworkParams.adData = this
            }.let {
                if (it.isLoaded()) {
                    BidMachineInterstitialAdapter(adNetworkParams)
                } else {
                    FallbackInterstitialAdapter(adNetworkParams)
                }
            }
        } ?: FallbackInterstitialAdapter(adNetworkParams)
    }
}
