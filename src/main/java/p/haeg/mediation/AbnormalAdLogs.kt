package p.haeg.mediation

import com.mibefen.sdk.configuration.AHSdkConfiguration

/*
 * What the abnormal-ad checker (AbnormalAdReporter) logs with and reads: its log base, the debug
 * and event logs, the force-close state, and the time limits under its names.
 */

/**
 * A debug checker's log: each line goes to the SDK log under the checker's prefix; an error marks
 * the check as having reported a fault (isReported).
 */
open class ReportLoggerBase {
    open val logPrefix: String
        get() = "${javaClass.simpleName}: "

    var isReported: Boolean = false
        private set

    fun logDebug(message: String) = DebugLog.add(message)

    fun logError(message: String) {
        isReported = true
        DebugLog.add("$logPrefix[ERROR] $message")
        DebugLog.flush()
    }

    fun logMessage(message: String) = Logger.log(message)
}

/** The checkers' debug lines, kept until flush writes them to the SDK log. */
object DebugLog {
    private val lines = mutableListOf<String>()

    @Synchronized
    fun add(line: String) {
        lines += line
    }

    @Synchronized
    fun flush() {
        lines.forEach { Logger.log(it) }
        lines.clear()
    }
}

/** The SDK's ad event log (lines about an ad's life, such as a force-closed rewarded ad). */
object EventLog {
    fun log(message: String) = Logger.log("[event] $message")
}

/** Marks in the checkers' log. */
enum class LogSymbol(private val text: String) {
    CHECKBOX("\u2714 ");

    fun symbol(): String = text
}

/** Whether a fullscreen ad is being force-closed by the time limit (set by FullscreenAdTimeLimit). */
object AppForceClosingDetector {
    class ForceClosing {
        @Volatile
        var isActive: Boolean = false
    }

    @JvmField
    val appForceClosing = ForceClosing()
}

/** The publisher's configuration, as the checker reads it. */
fun AdSdkConfigHolder.configuration(): AHSdkConfiguration? = getConfiguration()

/** The publisher's fullscreen time limit in seconds (it applies to interstitial and rewarded ads). */
fun AHSdkConfiguration.interstitialBlockTime(): Long? = fullscreenAdTimeLimit

fun AHSdkConfiguration.rewardedBlockTime(): Long? = fullscreenAdTimeLimit

/** ConfigManager as Java names it. */
internal val ConfigManager.INSTANCE: ConfigManager
    get() = this

/** The block list's minimum time limit in seconds (it applies to interstitial and rewarded ads). */
internal fun ConfigManager.interstitialForceCloseSeconds(): Long = blockListConfig.minimumTimeout

internal fun ConfigManager.rewardedForceCloseSeconds(): Long = blockListConfig.minimumTimeout
