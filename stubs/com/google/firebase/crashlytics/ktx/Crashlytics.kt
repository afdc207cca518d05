// Stand-in for the Firebase Crashlytics KTX extension setCustomKeys (com.google.firebase.crashlytics.ktx).
package com.google.firebase.crashlytics.ktx

import app.crashlytics.CrashlyticsKeys
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun FirebaseCrashlytics.setCustomKeys(init: CrashlyticsKeys.() -> Unit) {
    CrashlyticsKeys(this).init()
}
