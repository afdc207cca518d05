/*
 * Reports whether an ad's ExoPlayer was audible, muting it in the process. reportVolume requires
 * the feature flag and the ExoPlayer class. It then hands Poller a lookup that asks ObjectFactory
 * for an ExoPlayer inside the given object, using the config's delay and timeout values and the
 * player params' reference and label. The found player, or null, goes to reportWhenReady. A player
 * that is already playing is read at once; otherwise a listener waits for STATE_READY. Each event
 * carries the earlier volume state and the player's duration.
 */
package p.haeg.mediation

import kotlinx.coroutines.Dispatchers
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

internal open class ExoPlayerVolumeTracker(
    private val adConfig: AdNetworkConfig?,
    playerParams: PlayerParams,
    private val objectType: ObjectType? = null
) : BasePlayerTracker(playerParams), PlayerVolumeReporter {

    override fun start() {
        startTracking()
    }

    override fun reportVolume(player: Any?, callback: PlayerCallback) {
        if (FeatureFlags.isEnabled() && ClassUtils.isClassAvailable("com.google.android.exoplayer2.ExoPlayer")) {
            // Nothing is reported when the flag is off, the class is missing, or player is null.
            player?.let { requestPlayer(it) { b -> reportWhenReady(b, callback) } }
        }
    }

    private fun reportWhenReady(
        b: ExoPlayer?,
        c: PlayerCallback
    ) {
        // A null result from the lookup ends here without an event.
        b?.let { player ->
            if (player.isPlaying) {
                reportVolumeState(player, c)
            } else if (ClassUtils.isClassAvailable("com.google.android.exoplayer2.Player")) {
                try {
                    // The listener stays attached, so every later transition to STATE_READY mutes
                    // again and sends another event.
                    player.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(state: Int) {
                            super.onPlaybackStateChanged(state)
                            if (state == Player.STATE_READY) {
                                reportVolumeState(player, c)
                            }
                        }
                    })
                } catch (t: Exception) {
                    // A failure while adding the listener is logged, and no event is sent for that
                    // player.
                    Logger.logError(t)
                }
            }
        }
    }

    private fun reportVolumeState(player: ExoPlayer, callback: PlayerCallback) {
        muteAndReadState(player).let {
            sendVolumeEvent(callback, it, player.duration)
        }
    }

    // Mutes an audible player and reports the state it had before
    private fun muteAndReadState(player: ExoPlayer) =
        if (player.volume == 0f) VolumeState.Muted
        else {
            // For example, a volume of 0.5f becomes 0f and is reported as UnMuted, while a volume
            // of 0f is left as is and reported as Muted.
            player.volume = 0f
            VolumeState.UnMuted
        }


    private fun sendVolumeEvent(callback: PlayerCallback, volumeState: VolumeState, duration: Long) {
        // Every event passes true as its second argument and the duration the player reports at
        // that moment.
        callback.onEvent(VolumeEvent(volumeState, true, duration))
    }

    private fun requestPlayer(b: Any, callback: (ExoPlayer?) -> Unit) {
        // Without an ad config, or when it has no poller details, no poll starts and the callback
        // is never called.
        val config = adConfig ?: return
        config.getPollerDetails()?.also {
            Poller.Companion.poll(
                PollerConfig(
                    it.initialDelayMS,
                    it.timeoutMS,
                    it.delayMultiplayer,
                    getPlayerParams().getReference(),
                    Dispatchers.Default,
                    Dispatchers.Main,
                    getPlayerParams().getLabel(),
                    getPlayerParams().getLabel()
                ), {
                    // An explicit objectType from the constructor overrides the one in the player
                    // params.
                    ObjectFactory.findObject(
                        objectType ?: getPlayerParams().getObjectType(),
                        ExoPlayer::class.java,
                        b,
                        config.getPlayerDetails().getMd()
                    )
                }, callback)
        }
    }
}
