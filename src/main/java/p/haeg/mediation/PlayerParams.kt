package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * What a player tracker needs to find and mute an ad's video player: the network, format and
 * markup (which player config section of the network's SDK config applies), the ad's scope the
 * search runs in, the object type its found field path is cached under, the dispatcher the search
 * runs on and the one the player is touched on, the key its last found class is kept under, whose
 * player config it is, and an optional poller config.
 */
class PlayerParams @JvmOverloads constructor(
    val adSdk: AdSdk,
    val adFormat: AdFormat,
    val markupType: MarkupType,
    val coroutineScope: CoroutineScope,
    val objectType: ObjectType,
    val searchDispatcher: CoroutineDispatcher,
    val mainDispatcher: CoroutineDispatcher,
    val preferenceKey: String?,
    val configOwner: PlayerConfigOwner,
    val pollerConfig: PollerConfig? = null
)
