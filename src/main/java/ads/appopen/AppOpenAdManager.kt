/*
 * Wraps a single AppOpenAd for the configured unit. load requests an ad, and AppOpenLoadCallback
 * stores the result in ad. show installs a full-screen content callback and displays the ad.
 */
package ads.appopen

import android.app.Application
import adconfig.AdConfig
import android.app.Activity
import androidx.core.os.bundleOf
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import listeners.AppOpenLoadListener
import listeners.AppOpenShowListener
import logging.Logger
import tags.LogContext

class AppOpenAdManager(
  val config: AdConfig
) : AppOpenAdSource {
  var ad: AppOpenAd? = null
  var isShowing = false

  override fun load(application: Application, listener: AppOpenLoadListener) {
    // An ad already held is kept; no request is made and no load callback follows.
    if (ad != null) return
    val logger = Logger.logger
    if (logger.isLoggable(2)) {
      logger.log(2, LogContext.tagOf(this), "Loading new request")
    }
    val adUnitId = config.adUnitId
    val adRequest = AdRequest.Builder().apply {
      if (false) {
        addNetworkExtrasBundle(AdMobAdapter::class.java, bundleOf("npa" to "1"))
      }
    }.build()
    // The callback writes the loaded ad, or null on failure, back into this manager.
    AppOpenAd.load(application, adUnitId, adRequest, AppOpenLoadCallback(this, listener))
  }

  override fun show(activity: Activity, listener: AppOpenShowListener): Boolean {
    val adObj = ad
    // Returns true only when an ad is held and isShowing is false; otherwise nothing is shown.
    return if (!isShowing && adObj != null) {
      val logger = Logger.logger
      if (logger.isLoggable(2)) {
        logger.log(2, LogContext.tagOf(this), "About to show AppOpen ad")
      }
      // Set before show so that the full-screen events of this display reach the listener.
      adObj.setFullScreenContentCallback(AppOpenContentCallback(this, listener))
      adObj.show(activity)
      true
    } else {
      val logger = Logger.logger
      if (logger.isLoggable(2)) {
        logger.log(2, LogContext.tagOf(this), "Could not show AppOpen ad")
      }
      false
    }
  }
}
