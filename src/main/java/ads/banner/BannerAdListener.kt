/*
 * Reacts to AdMob load results for a banner waterfall. For kind 0 the target is treated as a
 * BannerWrapper: a successful load resets its attempt count and, if the wrapper still qualifies,
 * detaches the loaded view and posts a BannerTask on the main thread to show it. A failed load
 * moves on to the next waterfall entry. Any other kind falls through to the base AdListener.
 */
package ads.banner

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import logging.Logger
import tags.LogContext

/**
 * Forwards AdMob callbacks to [target]; kind 0 is the app's [BannerWrapper]. The mediation
 * adapters' own banner entries (kinds 1-3) are not part of this build.
 */
class BannerAdListener(
    val target: Any,
    val kind: Int,
) : AdListener() {
    override fun onAdLoaded() {
        when (kind) {
            0 -> {
                // Casting as a statement smart-casts the val target for the rest of this branch; a
                // target that is not a BannerWrapper throws ClassCastException here.
                target as BannerWrapper
                target.attemptCount = 0
                val act = target.activity
                // Showing needs an activity, at least one ad unit, a container and visibility; if
                // any is missing, pending work is cancelled and the waterfall index goes back to
                // 0.
                if (act != null &&
                    target.waterfallAdUnits.isNotEmpty() &&
                    target.container != null &&
                    target.visible
                ) {
                    val current = target.currentAd
                    if (current != null) {
                        val ad = current.adView
                        // If the current loader holds no view, the next ad unit is tried instead
                        // of showing.
                        if (ad != null) {
                            val logger = Logger.logger
                            if (logger.isLoggable(2)) {
                                logger.log(
                                    2,
                                    LogContext.tagOf(target),
                                    "showing ${current.adConfig.network} banner (waterfall=normal)",
                                )
                            }
                            (ad.parent as? ViewGroup)?.removeView(ad)
                            // The view is removed from any previous parent first, since a view can
                            // have only one parent, then handed to a BannerTask with code 1.
                            Handler(Looper.getMainLooper()).post(BannerTask(1, target, ad))
                        } else {
                            target.advanceWaterfall()
                        }
                    }
                } else {
                    target.cancelPending()
                    target.waterfallIndex = 0
                }
                // Whenever the current loader holds a view, the index is set to 0 regardless of
                // which branch ran above.
                if (target.currentAd?.adView != null) {
                    target.waterfallIndex = 0
                }
            }

            else -> super.onAdLoaded()
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (kind) {
            0 -> {
                target as BannerWrapper
                // The error is never inspected; every failure just advances the waterfall.
                target.advanceWaterfall()
            }

            else -> super.onAdFailedToLoad(error)
        }
    }
}
