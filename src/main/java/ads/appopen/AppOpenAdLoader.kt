/*
 * Loads app open ads by trying the factory's ad units one after another until one loads. tryNextAd
 * advances index and calls loadAd, which creates a source and starts an asynchronous load.
 * AppOpenLoadCallback reports the result back through AppOpenLoadListener. On failure it calls
 * tryNextAd again; on success it sets currentAd, loadTime and state. An exception thrown while
 * creating or loading also moves on to the next unit.
 */
package ads.appopen

import app.ads.AdFactory
import app.consent2.ConsentManager2
import android.app.Application
import com.google.firebase.perf.metrics.Trace
import listeners.AppOpenLoadListener
import logging.Logger
import tags.LogContext
import java.util.Date
import java.util.concurrent.TimeUnit

class AppOpenAdLoader(
  val factory: AdFactory<AppOpenAdSource>,
  consentManager: ConsentManager2,
  val application: Application
) {
  /**
   * A copy of the factory's units, tried in list order.
   */
  val adUnitIds = ArrayList(factory.adUnits)
  var currentAd: AppOpenAdSource? = null
  /**
   * -1 means no unit has been tried yet; tryNextAd increments index before loading, so its first
   * call tries unit 0.
   */
  var index = -1
  var loadTime: Long = 0L
  var state = AppOpenAdState.Idle
  /**
   * When false, loadAd sets Idle and returns without advancing index.
   */
  var isEnabled = true

  /**
   * Cleared only by a successful load, so after a failure every later attempt starts a new trace.
   */
  var firstLoad = true
  var firstTrace: Trace? = null

  // A loaded ad is considered usable for four hours.
  fun isAdAvailable(): Boolean =
    currentAd != null && (currentAd as AppOpenAdManager).ad != null && Date().time - loadTime < TimeUnit.HOURS.toMillis(4)

  fun loadAd() {
    // Cleared before each attempt, so isAdAvailable returns false while a load is pending.
    currentAd = null
    if (isEnabled.not()) {
      state = AppOpenAdState.Idle
      return
    }
    state = AppOpenAdState.LoadingAd
    val adUnitId = adUnitIds[index]
    try {
      val loader = factory.create(adUnitId)
      if (firstLoad) {
        firstTrace = Trace.create("APP_OPEN_FIRST_SUCCESS_$adUnitId").apply {
          start()
        }
      }
      loader.load(application, AppOpenLoadListener(this))
    } catch (t: Throwable) {
      val logger = Logger.logger
      if (logger.isLoggable(2)) {
        logger.log(2, LogContext.tagOf(this), "Error loading network $adUnitId => $t")
      }
      tryNextAd()
    }
  }

  fun tryNextAd() {
    val logger = Logger.logger
    if (logger.isLoggable(5)) {
      logger.log(5, LogContext.tagOf(this), "Error loading app open ad")
    }
    // With three units, index goes 0, 1, 2; after the third failure it becomes 3 and the queue
    // ends in LoadError.
    index++
    if (index < adUnitIds.size) {
      loadAd()
    } else {
      val endLogger = Logger.logger
      if (endLogger.isLoggable(4)) {
        endLogger.log(4, LogContext.tagOf(this), "Reached end of app open ads queue")
      }
      state = AppOpenAdState.LoadError
    }
  }
}
