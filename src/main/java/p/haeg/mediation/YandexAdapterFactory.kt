/*
 * Builds the Yandex banner controller. It creates a YandexBannerTracker from the Yandex banner
 * config, gives it a weak reference to the ad object and attaches it to the params. It then
 * returns YandexBannerAdapter2 when the tracker is enabled and YandexBannerAdapter1 otherwise.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class YandexAdapterFactory {

    fun createAdapter(adNetworkParams: AdNetworkParams): AdController {
        // The safe cast yields null when the config is missing or of another type, and the tracker
        // receives that null as is.
        val yandexBannerConfig = AdConfig2.getInstance().getAdapterObject(AdSdk.YANDEX, AdFormat.BANNER) as? YandexBannerConfig
        val bannerTracker = YandexBannerTracker(yandexBannerConfig).apply {
            updateAdReference(WeakReference(adNetworkParams.adObject))
        }
        adNetworkParams.attachTracker(bannerTracker)

        return if (bannerTracker.isEnabled()) {
            YandexBannerAdapter2(adNetworkParams)
        } else {
            YandexBannerAdapter1(adNetworkParams)
        }
    }
}
