package app.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import callbacks.CallbackHolder
import callbacks.TextWatcherHolder
import interstitial.InterstitialAdLoader
import interstitial.InterstitialInfo
import interstitial.LoadState
import logging.Logger
import tags.LogContext
import java.util.concurrent.TimeUnit

/**
 * Loads the interstitials of the units of [factory], one [InterstitialInfo] each in [loaders], and
 * shows the best loaded one.
 */
class InterstitialManager {

    /** Loads and shows happen only while started. */
    @JvmField
    var isStarted = false

    @JvmField
    var loaders: ArrayList<InterstitialInfo> = ArrayList()

    @JvmField
    var isBusy = false

    @JvmField
    var factory: AdFactory<InterstitialAdLoader>? = null

    /** Told how loads end, for analytics. */
    @JvmField
    var interstitialEvents: CallbackHolder? = null

    /** True once the user may see a first interstitial. */
    @JvmField
    var timeToFirstInterstitial: () -> Any? = { true }

    @JvmField
    var activity: Activity? = null

    lateinit var handler: Handler

    companion object {

        /**
         * Schedules another load of [info], waiting longer after the first attempt
         * and giving up after three attempts.
         */
        @JvmStatic
        fun scheduleRetry(manager: InterstitialManager, info: InterstitialInfo) {
            // Without an activity no retry is scheduled.
            val activity = manager.activity
            if (activity != null) {
                val callback = TextWatcherHolder(false, manager, info)
                val attempts = info.loadAttempts
                val delay: Long
                // Attempts 0 or 1 wait 3 s, attempt 2 waits 10 s, and from attempt 3 on no retry
                // is scheduled.
                if (attempts <= 1) {
                    delay = 3000L
                } else {
                    if (attempts >= 3) {
                        val logger = Logger.logger
                        if (logger.isLoggable(2)) {
                            logger.log(
                                2, LogContext.tagOf(manager),
                                "Stopped retrying interstitial \"${info.name}\" at loadAttempts=$attempts."
                            )
                        }
                        return
                    }
                    delay = 10000L
                }
                val time = SystemClock.uptimeMillis() + delay
                manager.handler.postAtTime(
                    Runnable { manager.loadInterstitial(activity, info, callback) },
                    info,
                    time
                )
            }
        }
    }

    /**
     * Tries to load all interstitial requests; with [force] pending retries are dropped first.
     */
    fun loadInterstitials(force: Boolean) {
        if (force) {
            handler.removeCallbacksAndMessages(null)
        }
        for (item in loaders) {
            tryLoadInterstitial(force, item)
        }
    }

    /**
     * Tries to load an interstitial ad, skipping it depending on its state unless [force] is set.
     */
    fun tryLoadInterstitial(force: Boolean, info: InterstitialInfo) {
        // Without an activity nothing happens, not even the attempt reset.
        val activity = this.activity ?: return

        val now = System.currentTimeMillis()

        if (!force) {
            // Branches on the enum's ordinal, so reordering LoadState changes which states are
            // skipped, reset or throttled.
            when (info.state.ordinal) {
                0 -> info.resetLoadAttempts()
                1 -> return
                2 -> {
                    // An info in this state with a null lastTimestamp throws here.
                    val timeSinceError = now - info.lastTimestamp!!
                    // Within one hour of lastTimestamp the info is left alone.
                    if (timeSinceError < 3600000L) { // one hour
                        return
                    }
                }
                3 -> if (info.loadAttempts >= 3) {
                    // after three attempts, wait at least 5 minutes since the last request
                    val millisDiff = now - info.loadTimestamp
                    // toMinutes truncates, so 4 min 59 s counts as 4 and is still throttled.
                    if (TimeUnit.MILLISECONDS.toMinutes(millisDiff) < 5L) {
                        val logger = Logger.logger
                        if (logger.isLoggable(2)) {
                            logger.log(
                                2, LogContext.tagOf(this),
                                "Throttled interstitial request (${info.name}) from LOAD_ERROR"
                            )
                        }
                        return
                    }
                    info.resetLoadAttempts()
                }
            }
        } else {
            info.resetLoadAttempts()
        }

        val handler = this.handler
        // Drops any retry already scheduled for this info, so the load below is not repeated by an
        // older retry.
        handler.removeCallbacksAndMessages(info)
        loadInterstitial(activity, info, TextWatcherHolder(false, this, info))
    }

    /**
     * Returns the loaded interstitial with the highest priority, the first one on ties.
     */
    fun findBestLoadedAd(): InterstitialInfo? {
        val loaded = ArrayList<InterstitialInfo>()
        for (item in loaders) {
            val info = item
            // Only entries that have a loader and are LOADED qualify; with none the result is
            // null.
            if (info.adView != null && info.state == LoadState.LOADED) {
                loaded.add(item)
            }
        }
        return loaded.maxByOrNull { it.priority }
    }

    fun loadInterstitial(
        activity: Activity,
        info: InterstitialInfo,
        onLoadCallback: TextWatcherHolder
    ) {
        if (!isStarted) {
            return
        }

        val adView = info.name
        // earlier entries in the priority list get higher priorities; unknown names are not loaded
        val priority = (factory ?: return).adUnits.indexOf(adView).takeIf { it != -1 }
            ?.let { priority ->
                100 - priority
            } ?: return

        val logger = Logger.logger
        if (logger.isLoggable(2)) {
            logger.log(2, LogContext.tagOf(this), "Loading interstitial for \"$adView\" (priority=$priority)")
        }

        try {
            // The fields below change only when createLoader and load return normally. On an
            // exception the state and loadAttempts stay as they were, and only onLoadFailed runs.
            val loader = factory!!.create(adView)
            loader.load(activity, onLoadCallback)
            info.state = LoadState.LOADING
            info.loadAttempts++
            info.priority = priority
            info.adView = loader
            info.loadTimestamp = System.currentTimeMillis()
            info.lastTimestamp = null
        } catch (e: Exception) {
            val errorLogger = Logger.logger
            if (errorLogger.isLoggable(5)) {
                errorLogger.log(
                    5, LogContext.tagOf(this),
                    "Error when loading interstitial for \"$adView\": ${e.stackTraceToString()}"
                )
            }
            onLoadCallback.onLoadFailed()
        }
    }

    /**
     * Shows the loaded interstitial of [ad], or loads it again when there is none.
     */
    fun showAd(ad: InterstitialInfo) {
        if (!isStarted) {
            return
        }

        val activity = this.activity ?: return

        // The ad must have been through loadInterstitial; a null adView throws here.
        val loader = ad.adView!!
        val interstitialAd = loader.interstitialAd

        if (interstitialAd == null) {
            tryLoadInterstitial(true, ad)
        } else {
            interstitialAd.show(activity)
            val logger = Logger.logger
            if (logger.isLoggable(2)) {
                logger.log(2, LogContext.tagOf(this), "Showing interstitial! (name=${ad.name}, priority=${ad.priority})")
            }

            // Posting runs the reload of the other ads after show returns, on the main thread.
            Handler(Looper.getMainLooper()).post {
                loadInterstitials(false)
            }
        }
    }

    /** Shows the best loaded interstitial; with none loaded, loads again. False when nothing was shown. */
    fun showBestAd(): Boolean {
        val best = findBestLoadedAd()
        if (best == null) {
            loadInterstitials(false)
            return false
        }
        showAd(best)
        return true
    }

    /** A shown interstitial of [info] is over: its unit loads again. */
    fun onShowFinished(completed: Boolean, info: InterstitialInfo) {
        info.destroy()
        tryLoadInterstitial(false, info)
    }
}
