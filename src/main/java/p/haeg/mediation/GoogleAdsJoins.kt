package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/*
 * The names the AdMob/GAM handlers and providers give the configs and params they read, joined to
 * the classes that hold them.
 */

/** GAM's interstitial config (AdConfig2 builds InterstitialAdConfig2 for GAM interstitials). */
internal typealias GamInterstitialConfig = InterstitialAdConfig2

/** Where the GAM interstitial sits in a mediation's ad object ("obj"). */
internal fun InterstitialAdConfig2.getAdDetails(): RefGenericConfigAdNetworksDetails = objectDetails

/** AdMob's interstitial config (AdConfig2 builds AdMobInterstitialConfig for AdMob interstitials). */
internal typealias AdMobConfig = AdMobInterstitialConfig

/** Where the AdMob interstitial sits in a mediation's ad object ("obj"). */
internal val AdMobInterstitialConfig.interstitialDetails: RefGenericConfigAdNetworksDetails
    get() = objectDetails

/** The mediation's data about the ad, as the GAM interstitial provider reads it. */
fun AdNetworkParams.getMediationInfo(): MediatorExtraData = mediatorExtraData

/** The AdMob rewarded handler, as the AdMob rewarded provider names it. */
typealias RewardedHandler = AdmobRewardedAd

/** The shared map of a mediation's loaded ads, as the providers store the map they found. */
@Suppress("UNCHECKED_CAST")
fun BaseAdHandler.setGlobalParams(params: Map<String?, Any?>?) {
    BaseAdHandler.setGlobalParams(params as Map<String, Any?>?)
}

/**
 * Hands each WebView found in the loaded ad to the handler's tracker, searching as deep as
 * [details] say for the session's network ([defaultSdk] before there is a session).
 */
internal fun AbstractAdAdapter3.trackAdWebViews(
    ad: Any?,
    details: RefGenericConfigAdNetworksDetails,
    format: AdFormat,
    defaultSdk: AdSdk
) {
    ObjectFactory.findObject(
        ObjectType.UNCACHEABLE,
        WebView::class.java,
        ad,
        details.getActualMd(adSession?.getNetworkSdk() ?: defaultSdk, format),
        eventTracker::onWebViewFound
    )
}

/** The handler's request and network, as the loader factory reads them off any handler. */
val AdController.adNetworkParams: AdNetworkParams
    get() = getRequest()

val AdController.adSdk: AdSdk
    get() = getSdk()
