/*
 * Builds a rewarded-ad controller by loading an AdDataProvider from a weak reference to the ad
 * object and attaching it to the params. It then returns VungleRewardedHandler when that data is
 * video and RewardedAdapter otherwise.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdapterFactory2 {

    fun createAdapter(adNetworkParams: AdNetworkParams): AdController {
        val adDataProvider = AdDataProvider(AdFormat.REWARDED)
        adDataProvider.load(WeakReference<Any?>(adNetworkParams.adObject))
        adNetworkParams.attachAdData(adDataProvider)

        return if (adDataProvider.isVideo()) {
            VungleRewardedHandler(adNetworkParams)
        } else {
            RewardedAdapter(adNetworkParams)
        }
    }
}
