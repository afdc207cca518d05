/*
 * Uncaught exception handler that reports a crash when any frame of the exception or its causes
 * passes LogContext.isRelevant, then always hands the exception to the handler it wraps, if one
 * was given.
 */
package app.crash

import com.facebook.appevents.o_2
import core.LogContext
import reports.ReportBuilder
import reports.ReportType
import tracking.UsageTracker

class CrashReportHandler(private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        var previous: Throwable? = null
        var throwable: Throwable? = e
        var searchCauses = true

        // Walk the cause chain; report once if any frame matches
        while (searchCauses && throwable != null && throwable !== previous) {
            for (element in throwable.stackTrace) {
                if (LogContext.isRelevant(element)) {
                    o_2.N(e)

                    ReportBuilder.build(e, ReportType.CrashReport).save()

                    searchCauses = false
                    break
                }
            }
            if (!searchCauses) {
                break
            }
            previous = throwable
            throwable = throwable.cause
        }

        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        private var instance: CrashReportHandler? = null

        @JvmField
        val reportQueue = UsageTracker(10)
    }
}
