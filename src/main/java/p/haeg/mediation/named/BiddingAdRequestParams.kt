package p.haeg.mediation.named

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * AdRequestParams under the argument names the Nimbus banner and Prebid VAST interstitial handlers
 * pass (the Java constructor takes no named arguments); the files that call it import it.
 */
fun AdRequestParams(
    advertisingId: Any?,
    bundle: Any?,
    adSdk: AdSdk,
    testModeAccountId: List<String>?,
    adFormat: AdFormat,
    mediationSdk: Any?,
    enabledComponents: Any?,
    playerParams: Any?
) = p.haeg.mediation.AdRequestParams(
    advertisingId, bundle, adSdk, testModeAccountId, adFormat, mediationSdk, enabledComponents, playerParams
)
