/*
 * Forwards Google Mobile Ads full-screen events to a handler picked by kind. With kind 1, a
 * dismissal reports a finished show to the manager held in target, and a failed show is only
 * logged. Other kinds fall back to the base class.
 */
package ads.interstitial

import app.ads.InterstitialManager
import callbacks.TextWatcherHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import interstitial.InterstitialInfo
import logging.Logger
import tags.LogContext

// Forwards full-screen ad events to the target selected by kind. Kind 1 is the app's
// InterstitialManager; the mediation adapters' own kinds are not part of this build.
class FullScreenCallbackWrapper(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            1 -> {
                // Kind 1 needs target to be a TextWatcherHolder holding the manager first and the
                // ad unit second, or these casts throw.
                val holder = target as TextWatcherHolder
                val manager = holder.first as InterstitialManager
                val adUnit = holder.second as InterstitialInfo
                synchronized(manager) {
                    System.currentTimeMillis()
                    manager.onShowFinished(true, adUnit)
                }
            }
            else -> super.onAdDismissedFullScreenContent()
        }
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (kind) {
            1 -> {
                val logger = Logger.logger
                // A failed show is logged at level 4 only when that level is enabled, and the
                // manager is not notified.
                if (logger.isLoggable(4)) {
                    logger.log(4, LogContext.tagOf(this), "Failed to show interstitial. Error=" + error)
                }
            }
            else -> super.onAdFailedToShowFullScreenContent(error)
        }
    }
}
