package callbacks

import ads.interstitial.FullScreenCallbackWrapper
import app.ads.InterstitialManager
import com.google.android.gms.ads.interstitial.InterstitialAd
import interstitial.InterstitialInfo
import interstitial.LoadState

/**
 * The load outcome of one interstitial unit: [first] is its InterstitialManager, [second] its
 * InterstitialInfo. A loaded ad reports its showing back through a FullScreenCallbackWrapper; the
 * manager's interstitialEvents hear how each load ended.
 */
class TextWatcherHolder(val flag: Boolean, val first: Any, val second: Any) {

    fun onLoaded(ad: InterstitialAd) {
        val manager = first as InterstitialManager
        val info = second as InterstitialInfo
        synchronized(manager) {
            info.state = LoadState.LOADED
            info.lastTimestamp = System.currentTimeMillis()
            ad.fullScreenContentCallback = FullScreenCallbackWrapper(this, 1)
        }
        manager.interstitialEvents?.reportInterstitialSuccess()
    }

    fun onLoadFailed() {
        val manager = first as InterstitialManager
        val info = second as InterstitialInfo
        synchronized(manager) {
            info.state = LoadState.LOAD_ERROR
            info.lastTimestamp = System.currentTimeMillis()
            InterstitialManager.scheduleRetry(manager, info)
        }
        manager.interstitialEvents?.reportInterstitialFailure()
    }
}
