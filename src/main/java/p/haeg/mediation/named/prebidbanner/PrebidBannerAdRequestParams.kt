package p.haeg.mediation.named.prebidbanner

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * AdRequestParams under the argument names the Prebid GAM banner (JSON) handler passes (the Java
 * constructor takes no named arguments); the file that calls it imports it.
 */
fun AdRequestParams(
    adUnitId: Any?,
    scriptUrl: Any?,
    adSdk: AdSdk,
    controller: List<String>?,
    adFormat: AdFormat,
    mediatorSdk: Any?,
    mediatorId: Any?,
    callback: Any?
) = p.haeg.mediation.AdRequestParams(adUnitId, scriptUrl, adSdk, controller, adFormat, mediatorSdk, mediatorId, callback)
