/*
 * Robolectric tests of usage analytics: session and calculation counters with their milestone
 * events, the remotely configured threshold for the rater, and the crash-reporting wrapper. Logged
 * events are read back as strings from the analytics library's test list. Remote values come from
 * a JSON file named by a system property, and AppRunner taps keys by id and settles the app
 * between steps.
 */
package analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.garlano.calculator_kotlin.AppRunner
import com.garlano.calculator_kotlin.MyCalculatorApp
import com.garlano.calculator_kotlin.view.activities.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppUsageTest {
    private val events = FirebaseAnalytics.loggedEvents()
    private val runner = AppRunner()

    private fun remoteConfig(json: String) {
        // Writes the JSON to a fresh temp file and points the remote config file property at its
        // path.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, File.createTempFile("remote-config", ".json").apply { writeText(json) }.path)
    }

    /**
     * Taps 1, +, 2, = with a settle after each tap, making one complete calculation.
     */
    private fun calculate() = listOf("one_key", "plus_key", "two_key", "equal_key").forEach { runner.step(listOf("tap", it)); runner.settle() }

    /** The count, its events and the history's observer run on other threads: a loaded machine may take longer than one settle. */
    private fun settleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // Settles until the condition holds or ten seconds pass; a timeout is not a failure here,
        // the assertion that follows decides.
        while (!done() && System.currentTimeMillis() < deadline) runner.settle()
    }

    @After
    fun forgetRemoteValues() {
        // Remote values outlive a test in this process: later tests get the app's defaults again.
        remoteConfig("{}")
        // Activating the empty file is what drops the earlier values; the property is cleared only
        // afterwards.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
    }

    @Test
    fun eachStartIsASessionAndTheFifthIsAMilestone() {
        val app = RuntimeEnvironment.getApplication() as MyCalculatorApp
        val store = app.mainRepository.localSource().preferenceStore
        // Three sessions already stored, so the two starts below are the fourth and the fifth.
        store.writeLong(3L, store.numSessionsKey)
        // The process lifecycle's events, as the app's observer receives them from ProcessLifecycleOwner.
        val process = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this) }
        process.lifecycle.addObserver(SessionTracker(app, store, app.analyticsSender))
        events.clear()
        // Each STARTED then CREATED enters and leaves the started state once, which the tracker
        // logs as one session.
        repeat(2) { process.lifecycle.currentState = Lifecycle.State.STARTED; process.lifecycle.currentState = Lifecycle.State.CREATED }
        assertEquals(listOf("NUM_SESSIONS {value=4;}", "NUM_SESSIONS {value=5;}", "SESSION_5"), events.toList())
    }

    @Test
    fun theTenthCalculationLogsItsCountAndMilestone() {
        remoteConfig("{}")
        val store = (runner.start() as MainActivity).repository.localSource().preferenceStore
        // Nine operations stored, so the calculation below is the tenth.
        store.prefs.edit().putInt(store.operationCountKey, 9).commit()
        events.clear()
        calculate()
        settleUntil { events.contains("OPERATION_10") }
        assertTrue(events.toString(), events.containsAll(listOf("NUM_OPERATIONS {value=10;}", "OPERATION_10")))
    }

    @Test
    fun theRaterThresholdComesFromTheRemoteConfigFile() {
        remoteConfig("{\"num_operations_to_display_rater\": 3}")
        val activity = runner.start() as MainActivity
        val store = activity.repository.localSource().preferenceStore
        // Two operations stored and the rater not yet shown, so one more calculation reaches the
        // remote threshold of 3.
        store.prefs.edit().putLong(store.numSessionsKey, 2L).putInt(store.operationCountKey, 2).putBoolean(store.raterShownKey, false).commit()
        calculate()
        settleUntil { activity.supportFragmentManager.findFragmentByTag("rater") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("rater"))
    }

    @Test
    fun runSafelyReportsWhatFailsAndCarriesOn() {
        val failure = IllegalStateException("consent not applied")
        MyCalculatorApp.runSafely { throw failure }
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.contains(failure))
    }
}
