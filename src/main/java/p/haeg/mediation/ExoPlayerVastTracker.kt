/*
 * Reports the volume state and duration of an ad's video player, muting the player as it does so.
 * attachVideo does nothing while FeatureFlags is disabled. If the player class is not on the
 * classpath, or withPlayer finds no player, the ad goes to AudioTrackHandler with uncacheable
 * params instead. A player that is already playing is reported at once. Otherwise a listener
 * reports it when the player becomes ready.
 */
package p.haeg.mediation

import com.mbridge.msdk.playercommon.exoplayer2.Player
import com.mbridge.msdk.playercommon.exoplayer2.SimpleExoPlayer

class ExoPlayerVastTracker(playerParams: PlayerParams) :
    BasePlayerTracker(playerParams),
    AdConfig3 {

    override fun attachVideo(adInstance: Any?, callback: PlayerCallback) {
        if (!FeatureFlags.isEnabled()) return
        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.playercommon.exoplayer2.SimpleExoPlayer")) {
            AudioTrackHandler(buildPlayerParams()).start(adInstance, callback)
            return
        }
        adInstance?.let {
            withPlayer(SimpleExoPlayer::class.java, adInstance) { player ->
                if (player != null) {
                    if (player.isPlaying()) {
                        reportPlayback(player, callback)
                    } else {
                        if (!ClassUtils.isClassAvailable("com.mbridge.msdk.playercommon.exoplayer2.Player")) return@withPlayer
                        try {
                            // The listener is never removed, so each later move into STATE_READY
                            // sends another report.
                            player.addListener(object : Player.DefaultEventListener() {
                                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                                    if (playbackState == Player.STATE_READY) {
                                        reportPlayback(player, callback)
                                    }
                                }
                            })
                        } catch (e: Exception) {
                            Logger.logException(e)
                        }
                    }
                } else AudioTrackHandler(buildPlayerParams()).start(adInstance, callback)
            }
        }
    }

    fun reportPlayback(player: SimpleExoPlayer, playerCallback: PlayerCallback) {
        val volumeState = muteAndGetVolumeState(player)
        sendVolumeState(playerCallback, volumeState, player.duration)
    }

    fun muteAndGetVolumeState(player: SimpleExoPlayer): VolumeState {
        // The state shows the volume before the call. A non-zero volume is set to 0 and reported
        // as UnMuted, so a second call on the same player reports Muted.
        return if (player.volume == 0f) {
            VolumeState.Muted
        } else {
            player.volume = 0f
            VolumeState.UnMuted
        }
    }

    fun sendVolumeState(
        playerCallback: PlayerCallback,
        volumeState: VolumeState,
        duration: Long
    ) {
        playerCallback.onEvent(VolumeEvent(volumeState, true, duration))
    }

    override fun release() {
        stopTracking()
    }

    /**
     * The copy changes only objectType, so the tracker's own params stay as they were for the
     * fallback handler.
     */
    fun buildPlayerParams(): PlayerParams = playerParams.copy(objectType = ObjectType.UNCACHEABLE)
}
