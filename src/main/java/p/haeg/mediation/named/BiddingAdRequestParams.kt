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

/**
 * PlayerParams under the argument names the Prebid VAST interstitial handler passes: the player's
 * searches run on the SDK's shared scope (the request's datum passed as packageName is not a scope),
 * the config is Prebid's own player section.
 */
fun PlayerParams(
    player: AdSdk,
    format: AdFormat,
    markupType: p.haeg.mediation.MarkupType,
    @Suppress("UNUSED_PARAMETER") packageName: Any?,
    objectType: p.haeg.mediation.ObjectType
) = p.haeg.mediation.PlayerParams(
    player, format, markupType, p.haeg.mediation.ContextHolder.sharedScope(), objectType,
    kotlinx.coroutines.Dispatchers.Default, kotlinx.coroutines.Dispatchers.Main, objectType.toString(),
    com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner.PREBID
)

/** PrebidMediationRefIdParams under the argument names the Prebid interstitial factory passes. */
fun PrebidMediationRefIdParams(
    webViewObjectType: p.haeg.mediation.ObjectType,
    dialogObjectType: p.haeg.mediation.ObjectType,
    exoPlayerObjectType: p.haeg.mediation.ObjectType = p.haeg.mediation.ObjectType.UNCACHEABLE
) = p.haeg.mediation.PrebidMediationRefIdParams(webViewObjectType, dialogObjectType, exoPlayerObjectType)
