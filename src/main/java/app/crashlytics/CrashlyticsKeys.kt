package app.crashlytics

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sets custom key-value pairs on a Crashlytics instance.
 */
internal class CrashlyticsKeys(private val sdk: FirebaseCrashlytics) {

    fun key(key: String?, value: String) {
        val core = sdk
        // Only IllegalArgumentException is caught; any other exception reaches the caller.
        try {
            core.setCustomKey(key, value)
        } catch (e: IllegalArgumentException) {
            // A null context counts as non-debuggable, so the error is logged and dropped. The
            // stand-in SDK holds no app context, so it always takes that path.
            val context: Context? = null
            // Debuggable builds surface the error instead of ignoring it
            if (context != null && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                throw e
            }
            Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
        }
    }
}
