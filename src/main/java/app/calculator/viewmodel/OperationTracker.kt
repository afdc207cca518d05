/*
 * Records one completed operation after equals is evaluated. track runs the view model's
 * performOperation, starts a remote config fetch in the background, and stops the app's startup
 * trace once. It then increments a persisted operation count and logs it to analytics before
 * notifying the interstitial trigger. It reads and writes shared state on the MyCalculatorApp
 * instance and its preference store.
 */
package app.calculator.viewmodel

import analytics.AnalyticsLogger
import android.os.Bundle
import com.garlano.calculator_kotlin.MyCalculatorApp
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rules.TriggerEvent
import util.UsageStats

class OperationTracker(private val viewModel: CalculatorViewModel) {
    @OptIn(DelicateCoroutinesApi::class)
    suspend fun track() {
        viewModel.performOperation(0)

        // Refreshes the remote config (the ad manager throttles the fetch to one every 16 minutes).
        val adManager = MyCalculatorApp.instance.adManager
        GlobalScope.launch(Dispatchers.IO) {
            adManager.fetchRemoteConfig()
        }

        // Stop the pending trace
        val app = MyCalculatorApp.instance
        // Locking on the app instance makes the check-and-clear atomic, so only one caller stops
        // the trace.
        synchronized(app) {
            val trace = app.startupTrace
            if (trace != null) {
                app.startupTrace = null
                trace.stop()
            }
        }

        // Increment operation count
        val count = synchronized(app) {
            val store = viewModel.repository.localSource().preferenceStore
            val counter = store.prefs.getInt(store.operationCountKey, 0) + 1
            val editor = store.prefs.edit()
            editor.putInt(store.operationCountKey, counter)
            editor.apply()

            // apply updates the in-memory preferences at once, so this read returns the new
            // counter, e.g. 9 stored becomes 10.
            val updatedStore = viewModel.repository.localSource().preferenceStore
            updatedStore.prefs.getInt(updatedStore.operationCountKey, 0).toLong()
        }

        // Analytics
        val analyticsSender = viewModel.analyticsSender
        AnalyticsLogger.log("operationPerformed: $count")
        val firebaseProvider = analyticsSender.firebaseProvider
        val bundle = Bundle()
        bundle.putLong("value", count)
        firebaseProvider.firebase.logEvent("NUM_OPERATIONS", bundle)
        // Milestone counts also get their own event, e.g. a count of 10 logs OPERATION_10.
        if (count == 1L || count == 10L || count == 50L || count == 100L ||
            count == 250L || count == 500L || count == 1000L
        ) {
            firebaseProvider.firebase.logEvent("OPERATION_$count", null)
        }

        UsageStats.operations++
        viewModel.settingsStore.onEvent(TriggerEvent.OPERATION_PERFORMED)
    }
}
