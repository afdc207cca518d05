package p.haeg.mediation.named.prebidgam

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * AdRequestParams under the argument names (and positions: the last one is passed by position) the
 * Prebid GAM banner (MRAID) handler passes; the file that calls it imports it.
 */
fun AdRequestParams(
    apiKey: Any?,
    packageId: Any?,
    adSdk: AdSdk,
    adNetwork: List<String>?,
    adFormat: AdFormat,
    adMediator: Any?,
    adMediatorVersion: Any?,
    playerTracker: Any?
) = p.haeg.mediation.AdRequestParams(apiKey, packageId, adSdk, adNetwork, adFormat, adMediator, adMediatorVersion, playerTracker)

/** The Prebid ad's session (NativeAdRequest) under the argument names the Prebid GAM banner handler passes. */
fun NativeAdRequest(
    adObject: Any?,
    activityNames: List<String>?,
    markup: p.haeg.mediation.PrebidAdMarkup?,
    mediatorExtraData: p.haeg.mediation.MediatorExtraData?,
    adDataType: p.haeg.mediation.AdDataType?,
    eventBus: p.haeg.mediation.EventBus?
) = p.haeg.mediation.NativeAdRequest(adObject, activityNames, markup, mediatorExtraData, adDataType, eventBus)
