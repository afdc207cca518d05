/*
 * Reports and applies mute state for Bigo video ads. applyMute first checks the feature flag and
 * that the Bigo MediaView class is present, then finds a MediaView for the ad. If the
 * VideoController class exists and the view has a controller, it mutes an unmuted player and sends
 * the resulting volume event to the callback.
 */
package p.haeg.mediation

import sg.bigo.ads.api.MediaView
import sg.bigo.ads.api.VideoController

class BigoVideoMuteController(playerParams: PlayerParams) : BasePlayerTracker(playerParams), MuteHandler {

    private fun notifyMuteState(controller: VideoController, callback: MuteCallback) {
        val state = toggleMute(controller)
        sendMuteState(callback, state)
    }

    override fun applyMute(ad: Any?, callback: MuteCallback) {
        // isSupported does not inspect the ad; it depends only on the feature flag and the
        // presence of the MediaView class.
        if (!isSupported(ad)) return
        if (ad == null) return

        bindMediaView(MediaView::class.java, ad) { mediaView: MediaView? ->
            if (ClassUtils.isClassAvailable("sg.bigo.ads.api.VideoController") && mediaView != null) {
                val vc = mediaView.videoController
                if (vc != null) {
                    notifyMuteState(vc, callback)
                }
            }
        }
    }

    /**
     * Returns the state found before acting: an unmuted player is muted and reported as UnMuted,
     * while an already muted one is left alone and reported as Muted.
     */
    fun toggleMute(controller: VideoController): VolumeState =
        if (!controller.isMuted) {
            controller.mute(true)
            VolumeState.UnMuted
        } else {
            VolumeState.Muted
        }

    /**
     * isPlayerMuted is true in every event, whichever state is passed in.
     */
    fun sendMuteState(callback: MuteCallback, state: VolumeState) {
        callback.onVolumeEvent(
            VolumeEvent(
                volumeState = state,
                isPlayerMuted = true
            )
        )
    }

    fun isSupported(ad: Any?): Boolean =
        FeatureFlags.isEnabled() && ClassUtils.isClassAvailable("sg.bigo.ads.api.MediaView")

    override fun release() {
        cleanup()
    }
}
