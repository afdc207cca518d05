/*
 * Mutes a MediaPlayer found inside an ad object and sends the callback a muted VolumeEvent
 * carrying the player's duration. reportVolume asks requestPlayerOf for the player. A player that
 * is already playing is muted and reported at once. An idle player is reported when video
 * rendering starts. When no player is found, the ExoPlayer path in the superclass handles the
 * object.
 */
package p.haeg.mediation

import android.media.MediaPlayer

internal class MediaPlayerHandler(adConfig: AdConfig?, playerParams: PlayerParams) :
    ExoPlayerVolumeTracker(adConfig, playerParams, ObjectType.MYTARGET_REWARDED_JSON_EXOPLAYER) {

    override fun reportVolume(adObject: Any?, callback: VolumeCallback) {
        if (FeatureFlags.isEnabled().not()) {
            return
        }
        if (adObject == null) return
        requestPlayerOf(MediaPlayer::class.java, adObject) { player ->
            if (player != null) {
                if (player.isPlaying) {
                    mutePlayerAndNotify(
                        player,
                        callback,
                        player.duration
                    )
                } else {
                    // The listener removes itself after the first rendering-start event, so the
                    // result is sent only once. Returning false marks the info event as not
                    // handled.
                    player.setOnInfoListener { mediaPlayer, what, _ ->
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            mutePlayerAndNotify(
                                mediaPlayer,
                                callback,
                                mediaPlayer.duration
                            )
                            player.setOnInfoListener(null)
                        }
                        false
                    }
                }
                // This mute runs in both branches, so an idle player is silent before rendering
                // begins.
                mutePlayer(player)
            } else {
                super.reportVolume(adObject, callback)
            }
        }
    }

    private fun mutePlayerAndNotify(player: MediaPlayer, callback: VolumeCallback, duration: Int) {
        mutePlayer(player)
        sendResult(callback, duration)
    }

    private fun mutePlayer(player: MediaPlayer?) {
        try {
            player?.setVolume(0f, 0f)
        } catch (exception: Exception) {
            logError(exception)
        }
    }

    private fun sendResult(callback: VolumeCallback, duration: Int) {
        callback.onEvent(VolumeEvent(VolumeState.Unknown, isMuted = true, duration = duration))
    }

    override fun start() {
        startTracking()
    }
}
