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
