package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope

/*
 * What the myTarget rewarded handler (MyTargetRewardedAdapter) calls under its own names: its
 * player factory is the myTarget rewarded config, and it builds its request, session and MediaPlayer
 * tracker with named arguments.
 */

/** The myTarget rewarded config, where the handler's player trackers read their player search. */
internal typealias MyTargetAdPlayerFactory = MyTargetRewardedConfig

/** The request of a handler on AbstractAdAdapter2, by the names the myTarget rewarded handler gives its parts. */
internal fun AdRequestParams(
    eventBus: EventBus,
    appScope: CoroutineScope,
    adNetwork: AdSdk,
    playerClassNames: List<String>,
    mediatorAdapterVersion: String?,
    adFormat: AdFormat,
    mediatorType: AdSdk,
    adConfig: AdConfig3?,
): AdRequestParams =
    AdRequestParams(eventBus, appScope, adNetwork, playerClassNames, adFormat, mediatorType, mediatorAdapterVersion, adConfig)

/** The myTarget session by the names the rewarded handler gives its arguments. */
internal fun MyTargetAdWrapper(
    ad: Any,
    allowedPlayerClassNames: List<String>?,
    adFormat: AdFormat,
    mediatorExtraData: MediatorExtraData,
    adExtractor: AdExtractor,
    eventBus: EventBus?,
): MyTargetAdWrapper = MyTargetAdWrapper(
    ad, allowedPlayerClassNames, adFormat, mediatorExtraData, adExtractor,
    eventBus ?: EventBus(ContextHolder.sharedScope())
)

/** The MediaPlayer tracker with the myTarget rewarded config as its player search's config. */
internal fun MediaPlayerHandler(adPlayerFactory: MyTargetAdPlayerFactory?, playerParams: PlayerParams): MediaPlayerHandler =
    MediaPlayerHandler(adPlayerFactory as AdConfig?, playerParams)

/** The network's SDK version as its version adapter found it (VersionedAdNetwork.pause()). */
internal val VersionedAdNetwork.sdkVersion: String
    get() = pause()

/** Dotted versions compared part by part (AppStoreIdHelper.compareVersions). */
internal infix fun String.compareVersions(other: String): Int = AppStoreIdHelper.compareVersions(this, other)

/** The handler's ad session under the name the myTarget rewarded handler reads it. */
internal var AbstractAdAdapter2.adWrapper: AdWrapper2?
    get() = sdkAdapter
    set(value) {
        sdkAdapter = value
    }
