package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** The AudioTrack muting tracker under the name the Yandex rewarded handlers build it. */
typealias AudioTrackConfig = AudioTrackHandler

/** True when the Yandex rewarded ad's response is JSON (no VAST in it): the JSON handler verifies it. */
internal val YandexRewardedAdData.isJsonType: Boolean
    get() = isJsonType()

private typealias RequestParamsOf = AdRequestParams
private typealias PlayerParamsOf = PlayerParams

/**
 * AdRequestParams as the Yandex rewarded JSON handler builds it, with its own argument names: the
 * scope and ad unit (kept by nobody), the network, the ad's activity class names, the format, the
 * mediation, the mediation's session id and the player tracker.
 */
internal fun AdRequestParams(
    scope: CoroutineScope,
    adUnitId: String?,
    source: AdSdk,
    className: List<String>,
    adFormat: AdFormat,
    mediatorSdk: AdSdk,
    adSessionId: String?,
    audioTrackConfig: AdConfig3?,
): AdRequestParams = RequestParamsOf(scope, adUnitId, source, className, adFormat, mediatorSdk, adSessionId, audioTrackConfig)

/**
 * PlayerParams as the Yandex rewarded JSON handler builds it: it names the ad unit where the tracker's
 * scope goes, so the tracker runs in a scope of its own; the search and main dispatchers, the
 * preference key (the object type's name) and the config owner as named.
 */
internal fun PlayerParams(
    adSdk: AdSdk,
    adFormat: AdFormat,
    markupType: MarkupType,
    adUnitId: String?,
    objectType: ObjectType,
    playerActivityClassName: CoroutineDispatcher,
    playerFragmentClassName: CoroutineDispatcher,
    objectClassName: String?,
    playerConfigOwner: PlayerConfigOwner,
): PlayerParams = PlayerParamsOf(
    adSdk, adFormat, markupType, CoroutineScope(SupervisorJob()), objectType,
    playerActivityClassName, playerFragmentClassName, objectClassName, playerConfigOwner, null
)

/** The handler's feature manager under the getter name the Yandex rewarded JSON handler calls. */
internal fun AbstractAdMediator.getFeatureManager(): FeatureManager? = featureManager
