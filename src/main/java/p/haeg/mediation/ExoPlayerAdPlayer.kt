/*
 * Finds an ExoPlayer inside an ad object, sets its volume to zero and sends a VolumeEvent with the
 * player's duration to the caller's callback. attachPlayer first checks a feature flag, a non-null
 * ad and that the ExoPlayer class exists at runtime, then gives the search to locatePlayer. A
 * player that is already playing is reported at once. Otherwise a listener reports each time the
 * playback state becomes ready. Both paths mute the player before the report is sent.
 */
package p.haeg.mediation

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class ExoPlayerAdPlayer(playerParams: PlayerParams) : BasePlayerTracker(playerParams), AdConfig3 {

    override fun attachPlayer(
        ad: Any?,
        callback: PlayerCallback
    ) {
        // Returns silently when the feature is off, the ad is null or ExoPlayer is absent, so apps
        // without the library never touch its types.
        if (!FeatureFlags.isEnabled()) return
        if (ad == null) return
        if (!ClassUtils.isClassAvailable(CLASS_EXO_PLAYER)) return
        // locatePlayer hands the lambda a nullable player; a null result ends the work with
        // nothing muted or reported.
        locatePlayer(ExoPlayer::class.java, ad) { player ->
            player?.let {
                // Mute right away; the state is reported now or once playback is ready
                it.muteAndGetState()
                if (it.isPlaying) {
                    it.reportMuteState(callback)
                } else {
                    // Without the Player class no listener can be built, so a player that isn't
                    // yet playing is muted here but never reported.
                    if (!ClassUtils.isClassAvailable(CLASS_EXO_PLAYER_LISTENER)) return@locatePlayer
                    try {
                        // The listener is never removed, so it reports again on every later
                        // transition to STATE_READY, such as after each buffering pause.
                        it.addListener(object : Player.Listener {
                            override fun onPlaybackStateChanged(state: Int) {
                                super.onPlaybackStateChanged(state)
                                if (state == Player.STATE_READY) {
                                    it.reportMuteState(callback)
                                }
                            }
                        })
                    } catch (exception: Exception) {
                        // Errors from adding the listener are logged and not rethrown.
                        exception.logException()
                    }
                }
            }
        }
    }

    private fun ExoPlayer.reportMuteState(callback: PlayerCallback) {
        muteAndGetState().also {
            deliverResult(
                callback = callback,
                volumeState = it,
                duration = duration
            )
        }
    }

    /**
     * Returns Muted only if the volume was exactly 0f; otherwise it sets the volume to zero and
     * returns UnMuted, so the result describes the state before the call.
     */
    private fun ExoPlayer.muteAndGetState(): VolumeState {
        return if (volume == 0f) {
            VolumeState.Muted
        } else {
            setVolume(0f)
            VolumeState.UnMuted
        }
    }

    private fun deliverResult(
        callback: PlayerCallback, volumeState: VolumeState, duration: Long
    ) {
        // isPlayerMuted is fixed at true because reportMuteState, the only caller, always mutes
        // before delivering.
        callback.onEvent(
            VolumeEvent(
                volumeState = volumeState,
                isPlayerMuted = true,
                duration = duration
            )
        )
    }

    override fun release() {
        resetTracking()
    }

    companion object {
        /**
         * Names used for runtime availability checks before any ExoPlayer type is touched.
         */
        private const val CLASS_EXO_PLAYER_LISTENER: String = "com.google.android.exoplayer2.Player"
        private const val CLASS_EXO_PLAYER: String = "com.google.android.exoplayer2.ExoPlayer"
    }
}
