package p.haeg.mediation

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AHListener

/*
 * Names the AdColony full-screen handlers (AdColonyRewardedAdapter, AdColonyInterstitialWrapper2)
 * use for classes and members the build has under other names.
 */


/** The ad's placement, as the AdColony rewarded handler names it on its request. */
val AdNetworkParams.placement: String? get() = placementId

/** The network's ad unit of the ad (the mediator data's ad unit). */
val MediatorExtraData.networkAdUnitId: String? get() = adUnitId

/** The ad activities' class names of the request. */
val AdRequestParams.sdkNames: List<String> get() = classNames

/** The dynamic poller settings under the name the AdColony rewarded handler passes them. */
typealias PollerParams = PollerConfig

/**
 * The AdColony rewarded ad's session: NetworkAdSession reported as AdColony on the ad's content
 * (creative id); none without the ad or its mediation data.
 */
fun RewardedAdSession(
    ad: Any?,
    activityNames: List<String>?,
    extraData: MediatorExtraData?,
    content: AdContentBase<Any>,
    eventBus: EventBus,
): AdWrapper2? {
    if (ad == null || extraData == null) return null
    return NetworkAdSession(ad, activityNames, AdFormat.REWARDED, extraData, content, eventBus, AdSdk.ADCOLONY)
}

/**
 * The ad's WebView was not found by the poll (elapsed: the poll's start minus now, negative): logged,
 * as ReflectionTracker logs a search that found none; the ad is then checked when it displays.
 */
fun AdReporter.scheduleDisplayCheck(ad: Any?, md: Int, container: Class<*>, method: String, elapsedMs: Long) {
    Logger.log("${container.simpleName}.$method: no WebView found in ${ad?.javaClass?.name} (md $md) after ${-elapsedMs} ms")
}

/**
 * Tells the publisher's listener that the ad is verified when it shows, not at load. AHListener has
 * no callbacks in this build, so the notice is logged.
 */
@Suppress("UNUSED_PARAMETER")
fun AHListener.dispatchAdValidated(
    adUnitId: String?,
    adFormat: AdFormat,
    adSdk: AdSdk,
    placementId: String?,
    reason: DirectMediationAdNotVerifyReason,
    ad: Any?,
    classNames: List<String>?,
) {
    Logger.log("$adSdk $adFormat $adUnitId/$placementId: $reason")
}

/** The ad activities the request allows: the params do not know them (the handler's FeatureManager does), so none. */
val AdNetworkParams.allowedClassNames: List<String>? get() = null
