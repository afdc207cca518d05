// Stand-in for the Firebase Crashlytics KTX extensions: setCustomKeys { key(..) }.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics

class KeyValueBuilder(private val crashlytics: FirebaseCrashlytics) {
    fun key(key: String, value: Boolean) = crashlytics.setCustomKey(key, value)
    fun key(key: String, value: Double) = crashlytics.setCustomKey(key, value)
    fun key(key: String, value: Float) = crashlytics.setCustomKey(key, value)
    fun key(key: String, value: Int) = crashlytics.setCustomKey(key, value)
    fun key(key: String, value: Long) = crashlytics.setCustomKey(key, value)
    fun key(key: String, value: String) = crashlytics.setCustomKey(key, value)
}

fun FirebaseCrashlytics.setCustomKeys(init: KeyValueBuilder.() -> Unit) {
    KeyValueBuilder(this).init()
}
