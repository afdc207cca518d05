/*
 * Keeps a single banner ad loaded into a container by walking a waterfall of ad units taken from
 * the factory. requestBanner copies the units, creates a loader for the current index and starts
 * its load. A failed load goes to advanceWaterfall, which requests the next unit until the index
 * wraps to 0. A full wrap counts one attempt, hides the container and, below three attempts, posts
 * a BannerTask on the main handler after 20 s. Each request that passes the early checks queues a
 * BannerTask2 that resets the index and requests again after 120 s.
 */
package ads.banner

import app.consent2.ConsentManager2
import config.DynamicParameters
import app.ads.AdFactory
import logging.Logger
import tags.LogContext

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import java.util.concurrent.TimeUnit

class BannerWrapper(
    val adFactory: AdFactory<BannerAdLoader>,
    val dynamicParameters: DynamicParameters,
    val config: ConsentManager2,
) {

    /**
     * Bound to the constructing thread's looper, so the constructor throws if that thread has
     * none.
     */
    val localHandler = Handler(Looper.myLooper()!!)

    val mainHandler = Handler(Looper.getMainLooper())

    val waterfallAdUnits = ArrayList<String>()

    var container: ViewGroup? = null
    var visible: Boolean = false
    var currentAd: BannerAdLoader? = null
    var activity: Activity? = null
    var waterfallIndex = 0
    var attemptCount = 0

    var lastRequestTime: Long = 0L


    fun cancelPending() {
        mainHandler.removeCallbacksAndMessages(null)
        localHandler.removeCallbacksAndMessages(null)
    }

    fun destroyCurrentAd() {


        // The old loader is handed to a BannerTask on the main looper, while the field is cleared
        // right away so the next loader starts from null.
        currentAd?.apply {
            Handler(Looper.getMainLooper()).post(BannerTask(this, 0))
        }


        currentAd = null

    }

    fun requestBanner() {
        cancelPending()
        // Timers are already cancelled here, so a hidden or detached banner keeps no pending
        // refresh or retry.
        if (activity == null || container == null || visible.not()) {
            return
        }
        // After three wraps, requests are dropped until five whole minutes pass since the last
        // load began; 299,999 ms truncates to 4 minutes and is still dropped.
        if (attemptCount >= 3){
            val elapsed = System.currentTimeMillis() - lastRequestTime

            val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)

            if (minutes < 5L) {
                val logger = Logger.logger
                if (logger.isLoggable(2)) {
                    logger.log(2, LogContext.tagOf(this), "Ignoring banner request (exceeded max attempts = 3)")
                }
                return
            } else {
                attemptCount = 0
            }
        }

        destroyCurrentAd()
        waterfallAdUnits.clear()
        waterfallAdUnits.addAll(adFactory.adUnits)

        synchronized(this) {
            val currentActivity = activity
            val currentContainer = container
            if (currentActivity != null && waterfallAdUnits.isNotEmpty() && currentContainer != null && visible) {
                destroyCurrentAd()
                try {
                    val loader = adFactory.create(waterfallAdUnits[waterfallIndex])
                    currentAd = loader
                    try {
                        // Set before load, so the cooldown counts from the start of the last
                        // attempt.
                        lastRequestTime = System.currentTimeMillis()
                        loader.load(currentActivity, config.isConsentRequired(), this)
                    }
                    catch (e : Exception){
                        val logger = Logger.logger
                        if (logger.isLoggable(5)) {
                            logger.log(
                                5,
                                LogContext.tagOf(this),
                                "Banner load exception (waterfall=normal). " + e.stackTraceToString()
                            )
                        }

                        advanceWaterfall()

                    }
                } catch (e: IllegalArgumentException) {
                    // A unit the factory rejects is skipped like a failed load.
                    advanceWaterfall()
                }
            } else {
                cancelPending()
                waterfallIndex = 0
            }
        }

        // Any earlier refresh on the local handler is replaced, leaving one queued BannerTask2.
        localHandler.removeCallbacksAndMessages(null)
        localHandler.postDelayed(
            BannerTask2(
                target = this,
                kind = 0
            ),
            120000L
        )
    }

    fun advanceWaterfall(): Unit {
        val units = waterfallAdUnits
        val index = waterfallIndex
        val s = if (index >= 0 && index < units.size) {
            units[index]
        } else "INVALID"

        val logger = Logger.logger
        if (logger.isLoggable(2)) {
            logger.log(2, LogContext.tagOf(this), "Error when showing $s banner. (waterfall=normal)")
        }


        val i = waterfallIndex + 1
        val size = waterfallAdUnits.size
        // With 3 units, a failure at index 2 gives 3 mod 3 = 0, ending this pass.
        val next = i.mod(size)

        waterfallIndex = next

        if (next != 0) {
            requestBanner()
        } else {

            attemptCount++

            cancelPending()
            container?.visibility = View.GONE

            if (attemptCount < 3) {
                val m = mainHandler
                m.removeCallbacksAndMessages(null)

                m.postDelayed(BannerTask(this, 1), 20000L)
            }


        }


    }


}
