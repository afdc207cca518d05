/*
 * The private constructor allows only the single instance held by the companion, which Java
 * reaches as CrashReporter.instance().
 */
package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Reports caught, non-fatal failures to Crashlytics. */
class CrashReporter private constructor() {
    fun report(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    companion object {
        private val shared = CrashReporter()

        @JvmStatic
        fun instance(): CrashReporter = shared
    }
}
