package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope

// The Moloco handlers' requests, built with their named arguments (the Java classes take them by position).

private typealias JavaFeatureManager = FeatureManager
private typealias JavaAdRequestParams = AdRequestParams

/**
 * FeatureManager of a request, as the Moloco rewarded handler names its argument (a call by position
 * takes the constructor, whose parameter is non-null).
 */
fun FeatureManager(adRequestParams: AdRequestParams?): FeatureManager =
    JavaFeatureManager(requireNotNull(adRequestParams) { "a FeatureManager needs its request" })

/** AdRequestParams under the Moloco rewarded handler's argument names: the bus and scope are the request's own data. */
fun AdRequestParams(
    eventBus: EventBus,
    appScope: CoroutineScope,
    adNetwork: AdSdk,
    playerClassNames: List<String>,
    adFormat: AdFormat,
    mediatorType: AdSdk,
    mediatorAdapterVersion: String?,
    adConfig: AdConfig3
): AdRequestParams = JavaAdRequestParams(
    eventBus, appScope, adNetwork, playerClassNames, adFormat, mediatorType, mediatorAdapterVersion, adConfig
)
