package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * A Yandex banner's content: its JSON where the Yandex banner config says, read as Bigo's is. It is
 * enabled when the banner's JSON was found, and then the banner is verified on its data
 * (YandexBannerAdapter2); otherwise on its WebView alone (YandexBannerAdapter1).
 */
internal class YandexBannerTracker(config: YandexBannerConfig?) :
    BigoAdListener(AdFormat.BANNER, config, ObjectType.UNCACHEABLE, AdSdk.YANDEX) {

    fun updateAdReference(ad: WeakReference<out Any?>) = bindAd(ad)

    fun isEnabled(): Boolean = hasJson()
}
