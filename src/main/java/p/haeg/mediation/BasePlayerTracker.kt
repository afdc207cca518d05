package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A video ad's player tracker: handed the ad's player data, it finds the player and mutes it. */
interface AdConfig3 {
    /** By default the player data goes to the entry the tracker overrides (attachPlayer or attachVideo). */
    fun track(playerData: Any?, callback: MuteCallback) {
        attachPlayer(playerData, callback)
        attachVideo(playerData, callback)
    }

    /** The ExoPlayer trackers' entries: find the ad's player and mute it. */
    fun attachPlayer(ad: Any?, callback: PlayerCallback) {}

    fun attachVideo(adInstance: Any?, callback: PlayerCallback) {}

    fun release()
}

/** Hears the player's volume as the tracker found it. */
fun interface MuteCallback {
    fun onVolumeEvent(event: VolumeEvent)
}

/** The player trackers' callback under the names they use. */
typealias PlayerCallback = MuteCallback
typealias VolumeCallback = MuteCallback

fun MuteCallback.onEvent(event: VolumeEvent) = onVolumeEvent(event)

/** A tracker that is started, then handed the ad's player to mute and report. */
interface VolumeTracker : AdConfig3 {
    fun start()

    fun trackVolume(vimeoPlayerObject: Any?, callback: PlayerCallback)

    override fun track(playerData: Any?, callback: MuteCallback) {
        start()
        trackVolume(playerData, callback)
    }
}

/** A tracker that is started, then handed the ad's player object to mute and report. */
interface PlayerVolumeReporter : AdConfig3 {
    fun start()

    fun reportVolume(player: Any?, callback: PlayerCallback)

    override fun track(playerData: Any?, callback: MuteCallback) {
        start()
        reportVolume(playerData, callback)
    }
}

/** The network's config a player tracker polls with, under the name the MediaPlayer tracker uses. */
typealias AdConfig = AdNetworkConfig

/** A tracker that mutes through the player's own controller. */
interface MuteHandler : AdConfig3 {
    fun applyMute(ad: Any?, callback: MuteCallback)

    override fun track(playerData: Any?, callback: MuteCallback) = applyMute(playerData, callback)
}

/**
 * Finds an ad's player object on the search dispatcher and hands it over on the main one: in the
 * view tree of a shown ad activity, otherwise by reflection in the ad's objects as deep as the
 * network's player config says. A negative depth turns the search off.
 */
abstract class BasePlayerTracker(protected val playerParams: PlayerParams) : AdConfig3 {
    private var searchJob: Job? = null

    val playerConfig: RefPlayerConfigBase
        get() = (AdConfig2.getInstance().getAdapterObject(playerParams.adSdk, playerParams.adFormat) as? BaseConfig)
            ?.resolvePlayerConfig(playerParams.markupType, playerParams.configOwner) ?: RefPlayerConfigBase()

    fun <T> bindMediaView(cls: Class<T>, ad: Any, callback: (T?) -> Unit) {
        val md = playerConfig.getAudioTrackMD()
        if (md < 0) return
        cleanup()
        // An activity's views are read on the main dispatcher, other objects searched off it.
        val dispatcher = if (ad is Activity) playerParams.mainDispatcher else playerParams.searchDispatcher
        searchJob = playerParams.coroutineScope.launch(dispatcher) {
            val player = if (ad is Activity) {
                ViewUtils.findPlayerViews(ad, arrayOf(cls.name)).firstOrNull { cls.isInstance(it) }?.let { cls.cast(it) }
            } else {
                ObjectFactory.findObject(playerParams.objectType, cls, ad, md)
            }
            withContext(playerParams.mainDispatcher) { callback(player) }
        }
    }

    fun cleanup() {
        searchJob?.cancel()
        searchJob = null
    }

    // The player search and its end under the names the ExoPlayer trackers use.
    fun <T> locatePlayer(cls: Class<T>, ad: Any, callback: (T?) -> Unit) = bindMediaView(cls, ad, callback)

    fun <T> withPlayer(cls: Class<T>, ad: Any, callback: (T?) -> Unit) = bindMediaView(cls, ad, callback)

    fun <T> requestPlayerOf(cls: Class<T>, ad: Any, callback: (T?) -> Unit) = bindMediaView(cls, ad, callback)

    fun resetTracking() = cleanup()

    @JvmName("playerParamsOf")
    fun getPlayerParams(): PlayerParams = playerParams

    // Starting a tracker ends the search of its previous ad.
    fun attach() = cleanup()

    fun startTracking() = cleanup()

    fun stopTracking() = cleanup()

    override fun release() = cleanup()
}

/** Hears that a tracker's search for the ad's AudioTrack ended (the track muted or none found). */
fun interface AudioTrackCallback {
    fun onComplete(result: Any?)
}

/** A tracker that polls for the ad's AudioTrack and mutes it. */
interface AudioTrackController : AdConfig3 {
    fun start(adObject: Any?, callback: AudioTrackCallback)

    fun stop()

    override fun track(playerData: Any?, callback: MuteCallback) = start(playerData) { }

    override fun release() = stop()
}

/** The params with another object type (the path of the player found is cached under it). */
fun PlayerParams.copy(objectType: ObjectType = this.objectType): PlayerParams = PlayerParams(
    adSdk, adFormat, markupType, coroutineScope, objectType, searchDispatcher, mainDispatcher, preferenceKey,
    configOwner, pollerConfig
)
