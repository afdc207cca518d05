package ads.banner

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import custombanner.CustomBannerEntry
import fallbackbanner.FallbackBannerEntry
import logging.AdLogRegistry
import nativebanner.NativeBannerEntry
import tags.LogContext

/**
 * Forwards AdMob callbacks to [target]. [kind] picks the target type:
 * 0 = [BannerWrapper], 1 = [CustomBannerEntry], 2 = [NativeBannerEntry],
 * anything else = [FallbackBannerEntry].
 */
class BannerAdListener(
    val target: Any,
    val kind: Int,
) : AdListener() {
    /**
     * For kind 0 super is never called; only the wrapper's own waterfall state changes.
     */
    override fun onAdLoaded() {
        when (kind) {
            0 -> {
                target as BannerWrapper
                // Any successful load clears the retry count, whatever the checks below decide.
                target.attemptCount = 0
                val act = target.activity
                // Showing needs an activity, at least one waterfall unit, a container and visible
                // set. Otherwise pending work is cancelled and the waterfall restarts at index 0.
                if (act != null &&
                    target.waterfallAdUnits.isNotEmpty() &&
                    target.container != null &&
                    target.visible
                ) {
                    val current = target.currentAd
                    // With no current ad, nothing is shown and the waterfall does not advance.
                    if (current != null) {
                        val ad = current.adView
                        if (ad != null) {
                            val logger = AdLogRegistry.log
                            if (logger.isLoggable(2)) {
                                logger.log(
                                    2,
                                    LogContext.tagOf(target),
                                    "showing ${current.adConfig.name} banner (waterfall=normal)",
                                )
                            }
                            (ad.parent as? ViewGroup)?.removeView(ad)
                            // An Android view can have only one parent, so the ad is detached
                            // before it is handed on. Adding it to a new container while still
                            // attached throws.
                            Handler(Looper.getMainLooper()).post(BannerTask(1, target, ad))
                        } else {
                            // A load with no ad view counts as a miss and moves on to the next
                            // unit.
                            target.advanceWaterfall()
                        }
                    }
                } else {
                    target.cancelPending()
                    target.waterfallIndex = 0
                }
                // Once a view exists, the next load starts from the first unit again, even if it
                // was not shown.
                if (target.currentAd?.adView != null) {
                    target.waterfallIndex = 0
                }
            }

            1 -> {
                super.onAdLoaded()
                (target as CustomBannerEntry).listener.onAdLoaded()
            }

            2 -> {
                super.onAdLoaded()
                (target as NativeBannerEntry).listener.onAdLoaded()
            }

            else -> {
                super.onAdLoaded()
                (target as FallbackBannerEntry).listener.onAdLoaded()
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (kind) {
            1 -> {
                super.onAdFailedToLoad(error)
                val e = target as CustomBannerEntry
                val view = e.state.container
                val child = e.state.adView
                // The failed ad view leaves its container before the listener is told. Nothing is
                // removed unless both the container and the view are non-null.
                if (view != null && child != null) view.removeView(child)
                e.listener.onAdFailedToLoad(error.code, error.message)
            }

            2 -> {
                super.onAdFailedToLoad(error)
                val e = target as NativeBannerEntry
                val view = e.state.container
                val child = e.state.adView
                if (view != null && child != null) view.removeView(child)
                e.listener.onAdFailedToLoad(error.code, error.message)
            }

            // For the wrapper a failure only advances the waterfall. Super is not called and no
            // listener hears of it.
            0 -> {
                target as BannerWrapper
                target.advanceWaterfall()
            }

            else -> {
                // Every kind other than 0, 1 and 2 lands here, including 3.
                super.onAdFailedToLoad(error)
                val e = target as FallbackBannerEntry
                val view = e.state.container
                val child = e.state.adView
                if (view != null && child != null) view.removeView(child)
                e.listener.onAdFailedToLoad(error.code, error.message)
            }
        }
    }

    /**
     * In this and the next three callbacks only kind 3 reaches FallbackBannerEntry. Kind 0 and
     * values above 3 only call super.
     */
    override fun onAdImpression() {
        when (kind) {
            1 -> {
                super.onAdImpression()
                (target as CustomBannerEntry).listener.onAdImpression()
            }

            2 -> {
                super.onAdImpression()
                (target as NativeBannerEntry).listener.onAdImpression()
            }

            3 -> {
                super.onAdImpression()
                (target as FallbackBannerEntry).listener.onAdImpression()
            }

            else -> super.onAdImpression()
        }
    }

    override fun onAdOpened() {
        when (kind) {
            1 -> {
                super.onAdOpened()
                (target as CustomBannerEntry).listener.onAdOpened()
            }

            2 -> {
                super.onAdOpened()
                (target as NativeBannerEntry).listener.onAdOpened()
            }

            3 -> {
                super.onAdOpened()
                (target as FallbackBannerEntry).listener.onAdOpened()
            }

            else -> super.onAdOpened()
        }
    }

    override fun onAdClicked() {
        when (kind) {
            1 -> {
                super.onAdClicked()
                (target as CustomBannerEntry).listener.onAdClicked()
            }

            2 -> {
                super.onAdClicked()
                (target as NativeBannerEntry).listener.onAdClicked()
            }

            3 -> {
                super.onAdClicked()
                (target as FallbackBannerEntry).listener.onAdClicked()
            }

            else -> super.onAdClicked()
        }
    }

    override fun onAdClosed() {
        when (kind) {
            1 -> {
                super.onAdClosed()
                (target as CustomBannerEntry).listener.onAdClosed()
            }

            2 -> {
                super.onAdClosed()
                (target as NativeBannerEntry).listener.onAdClosed()
            }

            3 -> {
                super.onAdClosed()
                (target as FallbackBannerEntry).listener.onAdClosed()
            }

            else -> super.onAdClosed()
        }
    }
}
