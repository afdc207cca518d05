/*
 * Receives the SDK load result for one AppOpenAdManager and passes it to the loader reached
 * through the listener.
 */
package ads.appopen

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import listeners.AppOpenLoadListener
import logging.Logger
import tags.LogContext
import java.util.Date

class AppOpenLoadCallback(
  val manager: AppOpenAdManager,
  val listener: AppOpenLoadListener
) : AppOpenAd.AppOpenAdLoadCallback() {

  override fun onAdFailedToLoad(error: LoadAdError) {
    val logger = Logger.logger
    if (logger.isLoggable(5)) {
      logger.log(5, LogContext.tagOf(this), "Failed to preload AppOpen: $error")
    }
    // Clearing the trace here means the next unit's loadAd starts a fresh one.
    manager.ad = null
    val loader = listener.loader as AppOpenAdLoader
    loader.firstTrace = null
    // Moves the loader on to its next ad unit.
    loader.tryNextAd()
  }

  override fun onAdLoaded(ad: AppOpenAd) {
    val logger = Logger.logger
    if (logger.isLoggable(2)) {
      logger.log(2, LogContext.tagOf(this), "AppOpen ready")
    }
    manager.ad = ad
    val loader = listener.loader as AppOpenAdLoader
    // The first-success trace is stopped only once, on the first successful load.
    if (loader.firstLoad) {
      loader.firstLoad = false
      loader.firstTrace?.stop()
      loader.firstTrace = null
    }
    loader.currentAd = manager
    // This timestamp is the start of the window that isAdAvailable checks.
    loader.loadTime = Date().time
    loader.state = AppOpenAdState.ReadyAd
  }

}
