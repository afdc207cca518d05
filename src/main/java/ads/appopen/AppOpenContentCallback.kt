/*
 * The ads SDK calls these methods around a full-screen show. The showing flag is raised when the
 * ad appears. Either ending clears the ad and the flag before the listener hears the outcome.
 */
package ads.appopen

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import listeners.AppOpenShowListener

/** Keeps [manager]'s show state and tells [listener] when the shown ad is over. */
class AppOpenContentCallback(
    private val manager: AppOpenAdManager,
    private val listener: AppOpenShowListener,
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        manager.isShowing = true
    }

    override fun onAdDismissedFullScreenContent() {
        manager.ad = null
        manager.isShowing = false
        // True means the ad was seen and dismissed; the failure path below reports false.
        listener.onResult(true)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        manager.ad = null
        manager.isShowing = false
        listener.onResult(false)
    }
}
