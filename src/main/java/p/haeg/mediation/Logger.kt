/*
 * Sends the SDK's log to logcat under one tag: messages at debug level, warnings at warning level,
 * throwables at error level with their stack trace. Every other function here forwards to one of
 * these three.
 */
package p.haeg.mediation

import android.util.Log

/** The SDK's log: messages go to logcat under TAG, errors with their stack trace. */
object Logger {
    private const val TAG = "MibeFen"

    @JvmStatic
    fun log(message: String?) {
        Log.d(TAG, message.orEmpty())
    }

    @JvmStatic
    fun log(throwable: Throwable?) = logException(throwable)

    @JvmStatic
    fun warn(message: String?) {
        Log.w(TAG, message.orEmpty())
    }

    @JvmStatic
    fun logMessage(message: String?) = log(message)

    @JvmStatic
    fun logError(throwable: Throwable?) = logException(throwable)

    @JvmStatic
    fun logException(throwable: Throwable?) {
        // A throwable without a message still logs its stack trace under an empty text.
        Log.e(TAG, throwable?.message.orEmpty(), throwable)
    }
}

fun Throwable.logException() = Logger.logException(this)

fun logError(throwable: Throwable?) = Logger.logException(throwable)

fun logDebug(message: String?) = Logger.log(message)

fun logWarning(message: String?) = Logger.warn(message)
