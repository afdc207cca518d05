/*
 * Checks the sound state of a Unity Ads video on screen. checkVolume finds the Unity
 * VideoPlayerView in the activity's views, reads its volume and mutes it, then reports the earlier
 * state with the video's duration through the callback. It returns without calling back when the
 * feature flag is off, the Unity class is missing, the player object is not an Activity, or no
 * such view is found.
 */
package p.haeg.mediation

import android.app.Activity
import com.unity3d.services.ads.video.VideoPlayerView

internal class UnityVideoPlayerHandler(playerParams: PlayerParams) :
    PlayerConfigHolder(playerParams), AdPlayerHandler {
    override fun stop() {}

    override fun checkVolume(adPlayer: Any?, callback: PlayerCallback) {
        if (!FeatureFlags.isEnabled() || !ClassUtils.isClassAvailable("com.unity3d.services.ads.video.VideoPlayerView")) {
            return
        }
        val activity = adPlayer as? Activity ?: return
        val unityVideoPlayerView =
            ViewUtils.findViewByClassName(activity, "com.unity3d.services.ads.video.VideoPlayerView") as? VideoPlayerView
                ?: return
        // getVolumeState runs before the callback, so the view is already muted when the result is
        // sent.
        sendVolumeState(callback, getVolumeState(unityVideoPlayerView), unityVideoPlayerView.duration.toLong())
    }

    // Mutes the player if it plays with sound and reports the state it had before.
    fun getVolumeState(unityVideoPlayerView: VideoPlayerView): VolumeState {
        // Only an exact 0.0f counts as muted; any other volume, however low, is reported as
        // UnMuted and set to zero.
        return if (unityVideoPlayerView.volume == 0.0f) {
            VolumeState.Muted
        } else {
            unityVideoPlayerView.volume = 0.0f
            VolumeState.UnMuted
        }
    }

    fun sendVolumeState(callback: PlayerCallback, volumeState: VolumeState, duration: Long) {
        callback.onResult(VolumeEvent(volumeState, true, duration))
    }
}
