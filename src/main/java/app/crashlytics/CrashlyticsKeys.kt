package app.crashlytics

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import app.crashlytics.c_2
import s5.m_2

/**
 * Sets custom key-value pairs on a Crashlytics instance.
 */
internal class CrashlyticsKeys(private val sdk: c_2) {

    fun setCustomKey(key: String?, value: String) {
        val core: m_2 = sdk.a.g
        // Only IllegalArgumentException is caught; any other exception reaches the caller.
        try {
            (core.d.d as C0.m_2).n(key, value)
        } catch (e: IllegalArgumentException) {
            // A null context counts as non-debuggable, so the error is logged and dropped.
            val context: Context? = core.a
            // Debuggable builds surface the error instead of ignoring it
            if (context != null && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                throw e
            }
            Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
        }
    }
}
