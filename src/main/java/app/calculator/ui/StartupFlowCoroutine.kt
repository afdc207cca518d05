package app.calculator.ui

import app.consent2.ConsentManager2
import com.garlano.calculator_kotlin.view.activities.MainActivity
import config.ConsentConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * On first run calls MainActivity.waitUntilResumed straight away; otherwise runs
 * [ConsentCheckCondition] on the IO dispatcher and calls it only when that returns true.
 */
internal suspend fun startupFlow(
    isFirstRun: Boolean,
    activity: MainActivity,
    consent: ConsentManager2,
    networkTimeoutMs: Long,
    prefs: ConsentConfiguration,
) {
    // First run skips the consent check entirely.
    if (isFirstRun) {
        MainActivity.waitUntilResumed(activity)
        return
    }
    // The check runs on the IO dispatcher, off the main thread; when it returns false,
    // waitUntilResumed is never called.
    val shouldShow: Boolean = withContext(Dispatchers.IO, ConsentCheckCondition(consent, networkTimeoutMs, prefs, null) as suspend CoroutineScope.() -> Boolean)
    if (shouldShow) {
        MainActivity.waitUntilResumed(activity)
    }
}
