package logging

import android.util.Log

/** The log of the ad code, at android.util.Log priorities (2 verbose ... 6 error). */
class AdLogRegistry(@Volatile var minLevel: Int) {

    fun isLoggable(level: Int): Boolean = level >= minLevel

    fun log(level: Int, tag: String, message: String) {
        Log.println(level, tag, message)
    }

    companion object {
        @JvmStatic
        val current = AdLogRegistry(Log.VERBOSE)
    }
}
