/*
 * Reports whether an ExoPlayer was muted and mutes it in the process. trackVolume gets the player
 * through withPlayer and mutes it. It then sends a VolumeEvent at once if the player is playing,
 * or from a listener once playback starts.
 */
package p.haeg.mediation

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class ExoPlayerVolumeTracker2(
    playerParams: PlayerParams
) : BasePlayerTracker(playerParams), VolumeTracker {

    override fun start() {
        attach()
    }

    override fun trackVolume(vimeoPlayerObject: Any?, callback: PlayerCallback) {
        vimeoPlayerObject ?: return
        if (!ClassUtils.isClassAvailable("androidx.media3.exoplayer.ExoPlayer")) return
        withPlayer(ExoPlayer::class.java, vimeoPlayerObject) { exoPlayer: ExoPlayer? ->
            if (exoPlayer != null) {
                exoPlayer.muteAndGetState()
                if (exoPlayer.isPlaying) {
                    exoPlayer.reportVolumeState(callback)
                } else {
                    if (!ClassUtils.isClassAvailable("androidx.media3.common.Player")) return@withPlayer
                    try {
                        // Report once playback actually starts
                        exoPlayer.addListener(object : Player.Listener {
                            override fun onIsPlayingChanged(isPlaying: Boolean) {
                                if (isPlaying) {
                                    exoPlayer.reportVolumeState(callback)
                                }
                            }
                        })
                    } catch (e: Exception) {
                        logError(e)
                    }
                }
            }
        }
    }

    private fun ExoPlayer.reportVolumeState(callback: PlayerCallback) {
        callback.sendVolumeEvent(muteAndGetState(), duration)
    }

    /**
     * The event always carries true along with the player's duration as given.
     */
    private fun PlayerCallback.sendVolumeEvent(volumeState: VolumeState, duration: Long) {
        onVolumeEvent(
            VolumeEvent(
                volumeState,
                true,
                duration
            )
        )
    }

    /**
     * A volume of 0 returns Muted and stays 0. Any other value, such as 0.5, is set to 0 and
     * returns UnMuted, so the player is muted after every call.
     */
    private fun ExoPlayer.muteAndGetState(): VolumeState {
        return if (volume == 0f) {
            VolumeState.Muted
        } else {
            volume = 0f
            VolumeState.UnMuted
        }
    }

    companion object
}
