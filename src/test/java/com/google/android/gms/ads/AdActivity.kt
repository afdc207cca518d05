package com.google.android.gms.ads

import android.app.Activity
import android.graphics.SurfaceTexture
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.view.TextureView

/**
 * Stand-in for Google Mobile Ads' full-screen ad activity (test side, for SdkExampleRunner): it plays the shown
 * ad's video through its player, and closing the activity dismisses the ad.
 */
class AdActivity : Activity() {
    val player = VideoPlayer()
    var ad: FullScreenAd? = null

    override fun finish() {
        super.finish()
        // As the real activity, it tells the ad it closed once it is torn down (a moment later).
        android.os.Handler(mainLooper).postDelayed({ ad?.close() }, 100)
    }

    /** The ad's video player: draws on a TextureView, plays its sound on an AudioTrack. */
    class VideoPlayer : TextureView.SurfaceTextureListener {
        val audio = Audio()

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {}
        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    /** The player's sound output; remembers the volume it was last set to. */
    class Audio : AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM) {
        var volume = 1.0f
            private set

        override fun setVolume(gain: Float): Int {
            volume = gain
            return super.setVolume(gain)
        }
    }
}
