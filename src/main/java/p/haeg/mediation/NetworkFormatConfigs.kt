package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/*
 * The per-network, per-format configs AdConfig2 builds from a network's local SDK config: each reads
 * its format's section ("banner", "interstitial", "rewarded", "native", "ric" for rewarded
 * interstitial) with the web view, object and dynamic poller details of AdNetworkConfigBase.
 */

/**
 * AdMob banners also name where a native-style banner's JSON sits ("banner_json"), the markup's
 * response JSON ("json", the request id field as value), the text holding the ad's data ("data")
 * and the ad id's pattern ("id": reg); the native ad behind a banner is searched as "obj" says.
 */
internal class AdMobBannerConfig(json: JSONObject?) : AdNetworkConfigBase(json, "banner"), SectionAdConfigItem {
    fun bannerJsonDataConfig(): RefGenericConfigAdNetworksDetails = detailsOf("banner_json")

    fun adJsonConfig(): RefGenericConfigAdNetworksDetails = detailsOf("json")

    fun extractionPatternConfig(): IdPattern? = detailsOf("id").reg?.let { IdPattern(it) }

    fun readAdText(ad: Any?, sdk: AdSdk, format: AdFormat): String? = findAdData(ad, sdk, format)

    fun getGenericConfig(): RefGenericConfigAdNetworksDetails = objectDetails
}

/** A configured pattern (regular expression) that finds the ad's id in its data. */
internal class IdPattern(val reg: String)
/**
 * AdMob interstitials also name where the response JSON sits ("json": its keys and the request id
 * field as value), the text that holds the ad's data ("data": key) and the ad id's pattern ("id": reg).
 */
internal class AdMobInterstitialConfig(json: JSONObject?) : AdNetworkConfigBase(json, "interstitial"), SectionAdConfigItem {
    val config: RefGenericConfigAdNetworksDetails = detailsOf("json")
    val pattern: RefGenericConfigAdNetworksDetails = detailsOf("id")

    fun getAdData(ad: Any?, sdk: AdSdk, format: AdFormat): String? =
        findAdData(ad, sdk, format)
}
/**
 * AdMob rewarded interstitials ("ric"): as the other AdMob full-screen configs (cid list, "wv", "ep",
 * "prebid"), with where the ad's player sits ("ep") polled as "epdpc" says.
 */
internal class AdMobRewardedInterstitialConfig(parent: JSONObject?) :
    BannerConfigBase(ObjectType.ADMOB_REWARDED_INTERSTITIAL_JSON, parent, "ric") {
    init {
        parent?.optJSONObject("ric")?.let { json = it }
        parseConfig()
    }
}
internal class AmazonBannerConfig(json: JSONObject?) : AdNetworkConfigBase(json, "banner")
internal class RewardedPlayerAdapter(json: JSONObject?) : AdNetworkConfigBase(json, "rewarded"), SectionAdConfigItem
internal class AppLovinNativeConfig(json: JSONObject?) : AdNetworkConfigBase(json, "native"), SectionAdConfigItem
internal class BigoBannerConfig(json: JSONObject?) : AdNetworkConfigBase(json, "banner")
internal class BigoConfig(json: JSONObject?) : AdNetworkConfigBase(json, "interstitial")
internal class BigoConfig2(json: JSONObject?) : AdNetworkConfigBase(json, "rewarded") {
    fun getGenericConfig(): RefGenericConfigAdNetworksDetails = webViewDetails
}
internal class ChartboostBannerConfig(json: JSONObject?) : AdNetworkConfigBase(json, "banner")
internal class ChartboostInterstitialConfig(json: JSONObject?) : AdNetworkConfigBase(json, "interstitial")
internal class FacebookRewardedConfig(json: JSONObject?) : AdNetworkConfigBase(json, "rewarded") {
    /** Where the rewarded video ad sits in the mediation's ad object ("obj"). */
    fun getConfigHolder(): RefGenericConfigAdNetworksDetails = objectDetails
}
internal class FacebookNativeConfig(json: JSONObject?) : AdNetworkConfigBase(json, "native")
internal class FyberBannerConfig(json: JSONObject?) : AdNetworkConfigBase(json, "banner")
internal class FyberInterstitialConfig(json: JSONObject?) : AdNetworkConfigBase(json, "interstitial")
internal class FyberRewardedConfig(json: JSONObject?) : AdNetworkConfigBase(json, "rewarded")
internal class GamBannerConfig(json: JSONObject?) : AdNetworkConfigBase(json, "banner") {
    fun getMdConfig(): RefGenericConfigAdNetworksDetails = webViewDetails
}
/** GAM's interstitial config: "json" (the request id's JSON), "wv" (the WebViews' search depth). */
internal class InterstitialAdConfig2(json: JSONObject?) : AdNetworkConfigBase(json, "interstitial") {
    val config: RefGenericConfigAdNetworksDetails = detailsOf("json")
    fun getResIdConfig(): RefGenericConfigAdNetworksDetails = webViewDetails
}
internal class GamRewardedConfig(json: JSONObject?) : AdNetworkConfigBase(json, "rewarded")
internal class GamNativeConfig(json: JSONObject?) : AdNetworkConfigBase(json, "native")
internal class InMobiBannerConfig(json: JSONObject?) : AdNetworkConfigBase(json, "banner")
internal class InMobiNativeConfig(json: JSONObject?) : AdNetworkConfigBase(json, "native")
internal class IronSourceRewardedConfig(json: JSONObject?) : AdNetworkConfigBase(json, "rewarded")
internal class MesonInterstitialConfig(json: JSONObject?) : AdNetworkConfigBase(json, "interstitial")
internal class MesonRewardedConfig(json: JSONObject?) : AdNetworkConfigBase(json, "rewarded")
/** Mintegral's format configs: the campaign behind an ad is searched as "obj" says. */
internal abstract class MintegralAdConfig(json: JSONObject?, key: String) : AdNetworkConfigBase(json, key) {
    fun getMdConfig(): RefGenericConfigAdNetworksDetails = objectDetails

    // The WebView search ("wv") and the force close ("fc": the listener's depth in the ad's activity, and the key
    // of the unit id in the mediation's server parameters) of the Mintegral interstitial handler.
    fun getWebViewJsonConfig(): RefGenericConfigAdNetworksDetails = webViewDetails

    fun getForceCloseConfig(): com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails =
        detailsOf("fc", com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails::class.java)
            ?: com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails()
}
internal class MintegralBannerConfig(json: JSONObject?) : MintegralAdConfig(json, "banner")
internal class MintegralInterstitialConfig(json: JSONObject?) : MintegralAdConfig(json, "interstitial")
internal class MintegralRewardedConfig(json: JSONObject?) : MintegralAdConfig(json, "rewarded")
internal class MintegralNativeConfig(json: JSONObject?) : MintegralAdConfig(json, "native")
internal class MolocoRewardedConfig(json: JSONObject?) : AdNetworkConfigBase(json, "rewarded")
internal class MyTargetRewardedConfig(json: JSONObject?) : AdNetworkConfig(json, "rewarded")
internal class MyTargetNativeConfig(json: JSONObject?) : AdNetworkConfigBase(json, "native")
internal class PangleBannerConfig(json: JSONObject?) : AdNetworkConfigBase(json, "banner")
internal class PangleNativeConfig(json: JSONObject?) : AdNetworkConfigBase(json, "native")
internal class PrebidBannerConfig(json: JSONObject?) : AdNetworkConfigBase(json, "banner")
internal class PrebidInterstitialConfig(json: JSONObject?) : AdNetworkConfigBase(json, "interstitial")
internal class PrebidRewardedConfig(json: JSONObject?) : AdNetworkConfigBase(json, "rewarded")
internal class PrebidNativeConfig(json: JSONObject?) : AdNetworkConfigBase(json, "native")
internal class UnityConfig(json: JSONObject?) : AdNetworkConfigBase(json, "interstitial")
internal class UnityRewardedConfig(json: JSONObject?) : AdNetworkConfigBase(json, "rewarded")
internal class VungleBannerConfig(json: JSONObject?) : AdNetworkConfigBase(json, "banner")
internal class VungleInterstitialConfig(json: JSONObject?) : AdNetworkConfigBase(json, "interstitial")
internal class VungleRewardedConfig(json: JSONObject?) : AdNetworkConfigBase(json, "rewarded")
internal class VungleNativeConfig(json: JSONObject?) : AdNetworkConfigBase(json, "native")
internal class YandexBannerConfig(json: JSONObject?) : AdNetworkConfigBase(json, "banner") {
    /** Where the banner view sits in the mediation's ad object ("obj"). */
    fun genericDetails(): RefGenericConfigAdNetworksDetails = objectDetails
}
internal class YandexConfig(json: JSONObject?) : AdNetworkConfigBase(json, "interstitial") {
    /** Where the interstitial ad sits in the mediation's ad object ("obj"). */
    fun getDetails(): RefGenericConfigAdNetworksDetails = objectDetails
}
/**
 * Yandex rewarded ads also name where the ad's response text sits ("main": key, depth, and how to
 * reach the ad in it) and how the ad's VAST is found in it ("internal"); absent when not configured.
 */
internal class YandexConfig2(json: JSONObject?) : AdNetworkConfigBase(json, "rewarded") {
    val mainData: RefStringConfigAdNetworksDetails? = detailsOf("main", RefStringConfigAdNetworksDetails::class.java)
    val internalData: RefStringConfigAdNetworksDetails? = detailsOf("internal", RefStringConfigAdNetworksDetails::class.java)
}

/** BidMachine shares one class for interstitial and rewarded, told apart by the section name. */
internal class BidMachineInterstitialConfig(json: JSONObject?, key: String) : AdNetworkConfig3(json, key)

/** The player poller's settings ("epdpc"), as AdMob's rewarded config names them. */
internal fun AdMobRewardedInterstitialConfig.getEpdpcConfig() = getPollerDetails()
