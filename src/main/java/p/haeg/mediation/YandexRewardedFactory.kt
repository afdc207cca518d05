/*
 * Builds the rewarded controller for Yandex. The Yandex rewarded config is looked up, and is null
 * if it is missing or of another type. Ad data built from it loads the response from the ad object
 * through a weak reference and is stored on the params. The adapter class is then chosen by
 * whether the data is JSON-typed.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class YandexRewardedFactory {
    fun createRewardedAdapter(adNetworkParams: AdNetworkParams): AdController {
        val config = AdConfig2.getInstance().getAdapterObject(AdSdk.YANDEX, AdFormat.REWARDED) as? YandexConfig2
        val adData = YandexRewardedAdData(config)
        adData.loadResponse(WeakReference(adNetworkParams.adObject))
        // Attached before either adapter is constructed, so both choices see the same ad data on
        // the params.
        adNetworkParams.adData = adData
        // JSON-typed data selects YandexRewardedAdapter3; anything else selects
        // YandexRewardedAdapter.
        return if (adData.isJsonType) {
            YandexRewardedAdapter3(adNetworkParams)
        } else {
            YandexRewardedAdapter(adNetworkParams)
        }
    }
}
