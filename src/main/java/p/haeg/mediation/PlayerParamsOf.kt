package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

/**
 * The player params of a Prebid video handler from the five values it passes: the network, format,
 * markup and object type (the request's datum in fourth place is not a scope, so the player's
 * searches run on the SDK's shared scope); Prebid's own player config section.
 */
fun PlayerParams(
    adSdk: AdSdk,
    adFormat: AdFormat,
    markupType: MarkupType,
    @Suppress("UNUSED_PARAMETER") requestData: Any?,
    objectType: ObjectType
) = PlayerParams(
    adSdk, adFormat, markupType, ContextHolder.sharedScope(), objectType,
    Dispatchers.Default, Dispatchers.Main, objectType.toString(), PlayerConfigOwner.PREBID
)
