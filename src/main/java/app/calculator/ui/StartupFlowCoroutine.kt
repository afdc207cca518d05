package app.calculator.ui

import app.consent2.ConsentManager2
import com.garlano.calculator_kotlin.view.activities.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import settings.PreferenceStore

/**
 * On first run calls [MainActivity.waitUntilResumed] straight away; otherwise runs
 * [ConsentCheckCondition] on the IO dispatcher and calls it only when that returns true.
 */
internal suspend fun startupFlow(
    isFirstRun: Boolean,
    activity: MainActivity,
    consent: ConsentManager2,
    networkTimeoutMs: Long,
    prefs: PreferenceStore,
) {
    // First run skips the consent check entirely.
    if (isFirstRun) {
        activity.waitUntilResumed()
        return
    }
    // The check runs on the IO dispatcher, off the main thread; when it returns false,
    // waitUntilResumed is never called.
    val shouldShow: Boolean = withContext(Dispatchers.IO, ConsentCheckCondition(consent, networkTimeoutMs, prefs))
    if (shouldShow) {
        activity.waitUntilResumed()
    }
}
