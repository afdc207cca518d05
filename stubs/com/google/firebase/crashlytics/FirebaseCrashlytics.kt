// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics): keeps custom keys and recorded exceptions in memory.
package com.google.firebase.crashlytics

import android.content.Context

class FirebaseCrashlytics private constructor() {
    /** The app context once set; a debuggable app gets key errors thrown instead of logged. */
    var context: Context? = null
    val customKeys = LinkedHashMap<String, String>()
    val recordedExceptions = ArrayList<Throwable>()

    fun setCustomKey(key: String?, value: String) {
        requireNotNull(key) { "Custom attribute key must not be null." }
        synchronized(customKeys) { customKeys[key] = value }
    }

    fun recordException(throwable: Throwable) {
        synchronized(recordedExceptions) { recordedExceptions.add(throwable) }
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
