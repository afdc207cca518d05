package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/*
 * Registered networks that no version class of their own is read from: each is found by a class
 * the handlers use; the version is unknown ("0"), as for Appodeal. Gravite and Ogury name no class
 * in the SDK, so they are never detected.
 */

abstract class DetectedAdNetwork(private val sdk: AdSdk, private val className: String?) : VersionedAdNetwork() {
    override fun getVersion(): String = "0"
    override fun getAdSdk(): AdSdk = sdk
    override fun isSdkAvailable(): Boolean = className != null && ClassUtils.isClassAvailable(className)
}

class AmazonAdapter : DetectedAdNetwork(AdSdk.AMAZON, "com.amazon.device.ads.DTBAdResponse")
class FyberAdapter : DetectedAdNetwork(AdSdk.FYBER, "com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity")
class GamAdapter : DetectedAdNetwork(AdSdk.GAM, "com.google.android.gms.ads.admanager.AdManagerInterstitialAd")
class GraviteAdapter : DetectedAdNetwork(AdSdk.GRAVITE, null)
class MolocoAdapter : DetectedAdNetwork(AdSdk.MOLOCO, "com.moloco.sdk.publisher.FullscreenAd")
class OguryAdapter : DetectedAdNetwork(AdSdk.OGURY, null)
class PangleAdapter : DetectedAdNetwork(AdSdk.PANGLE, "com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")
class UnityAdapter : DetectedAdNetwork(AdSdk.UNITY, "com.unity3d.services.ads.video.VideoPlayerView")
class VungleAdapter : DetectedAdNetwork(AdSdk.VUNGLE, "com.vungle.ads.BaseAd")
class YandexAdapter : DetectedAdNetwork(AdSdk.YANDEX, "com.yandex.mobile.ads.banner.BannerAdView")
