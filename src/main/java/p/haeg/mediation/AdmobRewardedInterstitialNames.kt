package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

/*
 * The names the AdMob rewarded interstitial handler (AdmobRewardedInterstitialHandler) uses for
 * classes and members that stand here under other names.
 */

/** AdMob's rewarded interstitial config ("ric"). */
internal typealias AdmobRewardedInterstitialConfig = AdMobRewardedInterstitialConfig

/** The ad data type of a rewarded interstitial's HTML creative: that of rewarded HTML ads. */
internal object HtmlAdType {
    val REWARDED_INTERSTITIAL_AD_HTML: AdDataType = AdDataType.REWARDED_AD_HTML
}

/**
 * The player params of the handler's audio-track tracker: the object type's name is its preference
 * key; the markup is not known up front, searches run on the SDK's shared scope, and the network's
 * own player config section applies.
 */
internal fun PlayerParams(
    adSdk: AdSdk,
    adFormat: AdFormat,
    @Suppress("UNUSED_PARAMETER") adUnitId: String?,
    objectType: ObjectType,
    objectTypeName: String?
): PlayerParams = PlayerParams(
    adSdk, adFormat, MarkupType.UNKNOWN, ContextHolder.sharedScope(), objectType,
    Dispatchers.Default, Dispatchers.Main, objectTypeName, PlayerConfigOwner.AD
)

/** The ad's activity class names (the request's class names). */
internal fun AdRequestParams.getFeatureList(): List<String>? = getClassNames()

/** The AdMob rewarded session on the rewarded interstitial config, with its event bus named. */
internal fun AdMobRewardedAdapter2(
    adObject: Any?,
    displayingActivities: List<String>?,
    extraData: MediatorExtraData?,
    config: AdMobRewardedInterstitialConfig?,
    jsonType: ObjectType,
    eventBus: EventBus?
): AdMobRewardedAdapter2 =
    AdMobRewardedAdapter2(adObject, displayingActivities, extraData, config as BannerConfigBase?, jsonType, eventBus)

/** The handler's tracker of the ad's WebViews. */
internal val AdmobRewardedInterstitialHandler.loader: AdHelper get() = eventTracker

/** A WebView found in the ad goes to the tracker. */
internal fun AdHelper.attachView(webView: WebView) = onWebViewFound(webView)
