package ads.banner

import logging.Logger
import tags.LogContext

/**
 * Runs one of several small jobs; [kind] selects the job and the expected type of [target]. Kind 0
 * is the banner's refresh; the library jobs merged in with the other kinds are not part of this build.
 */
class BannerTask2(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val wrapper = target as BannerWrapper
                val logger = Logger.logger
                if (logger.isLoggable(2)) {
                    logger.log(2, LogContext.tagOf(this), "BannerWrapper reset! (waterfall=normal)")
                }
                wrapper.waterfallIndex = 0
                wrapper.requestBanner()
                val handler = wrapper.localHandler
                // Resets to the first ad unit every 120000 ms (2 minutes). Re-posting here keeps
                // the cycle alive even when requestBanner returns early after clearing the
                // handler.
                handler.postDelayed(this, 120000L)
            }
        }
    }
}
