package ads.interstitial

import adcallbacks.BannerListenerHolder
import adcallbacks.NativeListenerHolder
import adholders.InterstitialListenerHolder
import adholders.RewardedListenerHolder
import adlisteners.AdListenerHolder
import adlisteners.FullScreenListenerHolder
import app.ads.InterstitialManager
import adunits.AdUnit
import app.TextWatcherHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.mediation.MediationAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.reklamup.ads.admob.AdmobCustomEventInterstitial
import logging.AdLogRegistry
import net.premiumads.sdk.admob.PremiumInterstitialAd
import utils.LogContext

// Forwards full-screen ad events to the target selected by kind.
class FullScreenCallbackWrapper(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : FullScreenContentCallback() {
    /**
     * Kinds 1, 2 and 3 reach the else branch here, so their listeners get no click event; kind 8
     * ignores clicks entirely.
     */
    override fun onAdClicked() {
        when (kind) {
            // Kind 0 only logs the click; nothing is forwarded to the mediation callback.
            0 -> AdmobCustomEventInterstitial.a("Ad was clicked.")
            6 -> {
                super.onAdClicked()
                (target as BannerListenerHolder).listener.onAdClicked()
            }
            7 -> {
                super.onAdClicked()
                (target as NativeListenerHolder).listener.onAdClicked()
            }
            4 -> {
                super.onAdClicked()
                (target as InterstitialListenerHolder).listener.onAdClicked()
            }
            5 -> {
                super.onAdClicked()
                (target as RewardedListenerHolder).listener.onAdClicked()
            }
            8 -> { }
            else -> super.onAdClicked()
        }
    }

    /**
     * Dismissal and show failure both end a showing, so the kind 0 and else branches clear b in
     * both.
     */
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                val ad = target as AdmobCustomEventInterstitial
                AdmobCustomEventInterstitial.a("Ad dismissed fullscreen content.")
                // The callback may be null, so the close is only reported when one is set.
                val callback: MediationAdCallback? = ad.c
                callback?.onAdClosed()
                // b is cleared only after onAdClosed has been delivered.
                ad.b = null
            }
            6 -> {
                super.onAdDismissedFullScreenContent()
                (target as BannerListenerHolder).listener.onAdClosed()
            }
            7 -> {
                super.onAdDismissedFullScreenContent()
                (target as NativeListenerHolder).listener.onAdClosed()
            }
            2 -> {
                super.onAdDismissedFullScreenContent()
                (target as AdListenerHolder).listener.onAdClosed()
            }
            4 -> {
                super.onAdDismissedFullScreenContent()
                (target as InterstitialListenerHolder).listener.onAdClosed()
            }
            5 -> {
                super.onAdDismissedFullScreenContent()
                (target as RewardedListenerHolder).listener.onAdClosed()
            }
            // Kind 1 holds the manager and the ad unit as a pair inside a TextWatcherHolder.
            1 -> {
                val holder = target as TextWatcherHolder
                val manager = holder.first as InterstitialManager
                val adUnit = holder.second as AdUnit
                // The lock on the manager keeps this finish from interleaving with other calls
                // that lock the same manager.
                synchronized(manager) {
                    System.currentTimeMillis()
                    // Passes true for a completed showing of this ad unit.
                    manager.onShowFinished(true, adUnit)
                }
            }
            3 -> {
                super.onAdDismissedFullScreenContent()
                (target as FullScreenListenerHolder).listener.onAdClosed()
            }
            else -> {
                // Every kind not listed above, which includes 8, is treated as a
                // PremiumInterstitialAd here.
                val ad = target as PremiumInterstitialAd
                ad.c?.onAdClosed()
                ad.b = null
            }
        }
    }

    /**
     * Each holder listener receives the error split into its numeric code and its string form.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (kind) {
            0 -> {
                val ad = target as AdmobCustomEventInterstitial
                AdmobCustomEventInterstitial.a("Ad failed to show fullscreen content.")
                val callback: MediationInterstitialAdCallback? = ad.c
                // The AdError is passed on unchanged to the mediation callback, when one is set.
                callback?.onAdFailedToShow(error)
                ad.b = null
            }
            6 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (target as BannerListenerHolder).listener.onAdFailedToShow(error.code, error.toString())
            }
            7 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (target as NativeListenerHolder).listener.onAdFailedToShow(error.code, error.toString())
            }
            2 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (target as AdListenerHolder).listener.onAdFailedToShow(error.code, error.toString())
            }
            4 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (target as InterstitialListenerHolder).listener.onAdFailedToShow(error.code, error.toString())
            }
            5 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (target as RewardedListenerHolder).listener.onAdFailedToShow(error.code, error.toString())
            }
            // For kind 1 a show failure is only logged, at level 4. The manager is not told,
            // unlike on dismissal.
            1 -> {
                val logger = AdLogRegistry.logger
                // Checking isLoggable first means the message string is only built when it will be
                // written.
                if (logger.isLoggable(4)) {
                    logger.log(4, LogContext.tagOf(this), "Failed to show interstitial. Error=" + error)
                }
            }
            3 -> {
                super.onAdFailedToShowFullScreenContent(error)
                (target as FullScreenListenerHolder).listener.onAdFailedToShow(error.code, error.toString())
            }
            else -> {
                val ad = target as PremiumInterstitialAd
                ad.c?.onAdFailedToShow(error)
                ad.b = null
            }
        }
    }

    /**
     * Kinds 0 and 8 skip super and report the impression through their own callback.
     */
    override fun onAdImpression() {
        when (kind) {
            0 -> {
                val ad = target as AdmobCustomEventInterstitial
                AdmobCustomEventInterstitial.a("Ad recorded an impression.")
                val callback: MediationAdCallback? = ad.c
                callback?.reportAdImpression()
            }
            6 -> {
                super.onAdImpression()
                (target as BannerListenerHolder).listener.onAdImpression()
            }
            7 -> {
                super.onAdImpression()
                (target as NativeListenerHolder).listener.onAdImpression()
            }
            2 -> {
                super.onAdImpression()
                (target as AdListenerHolder).listener.onAdImpression()
            }
            4 -> {
                super.onAdImpression()
                (target as InterstitialListenerHolder).listener.onAdImpression()
            }
            5 -> {
                super.onAdImpression()
                (target as RewardedListenerHolder).listener.onAdImpression()
            }
            3 -> {
                super.onAdImpression()
                (target as FullScreenListenerHolder).listener.onAdImpression()
            }
            // Here 8 needs its own branch, because the else branch only calls super.
            8 -> (target as PremiumInterstitialAd).c?.reportAdImpression()
            else -> super.onAdImpression()
        }
    }

    /**
     * Apart from the kind 0 log line, this mirrors onAdImpression, reporting opened in place of
     * impression.
     */
    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                val ad = target as AdmobCustomEventInterstitial
                AdmobCustomEventInterstitial.a("Ad showed fullscreen content.")
                val callback: MediationAdCallback? = ad.c
                callback?.onAdOpened()
            }
            6 -> {
                super.onAdShowedFullScreenContent()
                (target as BannerListenerHolder).listener.onAdOpened()
            }
            7 -> {
                super.onAdShowedFullScreenContent()
                (target as NativeListenerHolder).listener.onAdOpened()
            }
            2 -> {
                super.onAdShowedFullScreenContent()
                (target as AdListenerHolder).listener.onAdOpened()
            }
            4 -> {
                super.onAdShowedFullScreenContent()
                (target as InterstitialListenerHolder).listener.onAdOpened()
            }
            5 -> {
                super.onAdShowedFullScreenContent()
                (target as RewardedListenerHolder).listener.onAdOpened()
            }
            3 -> {
                super.onAdShowedFullScreenContent()
                (target as FullScreenListenerHolder).listener.onAdOpened()
            }
            8 -> (target as PremiumInterstitialAd).c?.onAdOpened()
            else -> super.onAdShowedFullScreenContent()
        }
    }
}
