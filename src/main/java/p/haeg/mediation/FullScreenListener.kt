/*
 * Intercepts the full-screen events of the stored rewarded interstitial. It reports them to the
 * adapter's tracker and controller, then forwards each one to the publisher callback saved on the
 * adapter. After a dismissal or a failure to show, clearAdReferences detaches this listener and
 * drops the stored ad.
 */
package p.haeg.mediation

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenListener(private val adapter: AdMobRewardedInterstitialAdapter) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        adapter.networkAd?.onAdClicked()
        adapter.getFullScreenCallback()?.onAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        adapter.networkAd?.onAdClosed()
        // The controller is told of the close first; clearing and the publisher's dismiss callback
        // wait for blockingListener.
        // Once destroy has dropped the listener, they run at once.
        val dismiss = {
            adapter.clearState()
            ClassUtils.runOnMainThread { adapter.getFullScreenCallback()?.onAdDismissedFullScreenContent() }
            clearAdReferences()
        }
        adapter.blockingListener?.waitForEvents(callback = dismiss) ?: dismiss()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        adapter.getFullScreenCallback()?.onAdFailedToShowFullScreenContent(adError)
        // Unlike a dismissal, a failure to show neither clears adapter state nor waits for
        // blockingListener, and the publisher callback is called on the current thread.
        clearAdReferences()
    }

    override fun onAdImpression() {
        super.onAdImpression()
        adapter.getFullScreenCallback()?.onAdImpression()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        adapter.tracker.onAdDisplayed()
        // Binding happens at show time, while the stored ad is still set, before a dismissal or
        // failure nulls it.
        adapter.networkAd?.bindAd(adapter.contextRef.get()?.rewardedInterstitialAd)
        adapter.getFullScreenCallback()?.onAdShowedFullScreenContent()
    }

    fun clearAdReferences() {
        adapter.contextRef.get()?.rewardedInterstitialAd?.setFullScreenContentCallback(null)
        adapter.contextRef.get()?.setRewardedInterstitialAd(null)
    }
}
