package analytics

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.garlano.calculator_kotlin.MyCalculatorApp
import app.prefs.PreferenceStore

/**
 * Counts app sessions: on every start it increments and saves the session counters,
 * stores the session start and end times and reports the session count to Firebase.
 */
class SessionTracker(app: MyCalculatorApp, private val trackerModule: PreferenceStore, private val logger: AnalyticsLogger) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        // Times are stored in whole seconds since the epoch.
        val sessionStartTime = System.currentTimeMillis() / 1000L
        trackerModule.writeLong(trackerModule.readDefaultLong() + 1L, trackerModule.numSessionsKey)
        val purchaseStateKey = trackerModule.numSessionsPurchaseStateKey
        // The counter under numSessionsPurchaseStateKey starts from 0 when absent and is
        // incremented alongside the session count.
        trackerModule.writeLong(trackerModule.readLong(0L, purchaseStateKey) + 1L, purchaseStateKey)
        trackerModule.writeLong(sessionStartTime, trackerModule.sessionStartTimeKey)
        // The end time is cleared at start, so it stays 0 until onStop records this session's end.
        trackerModule.writeLong(0L, trackerModule.sessionEndTimeKey)
        val sessions = trackerModule.readDefaultLong()
        AnalyticsLogger.log("sendSessions: $sessions")
        val firebaseHolder = logger.firebaseHolder
        val bundle = Bundle()
        bundle.putLong("value", sessions)
        firebaseHolder.firebase.logEvent("NUM_SESSIONS", bundle)
        // Extra event when the session count reaches a milestone
        if (sessions == 5L || sessions == 10L || sessions == 20L || sessions == 40L || sessions == 100L ||
            sessions == 250L || sessions == 500L || sessions == 1000L
        ) {
            // Milestone events carry no parameters.
            firebaseHolder.firebase.logEvent("SESSION_$sessions", null)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        val sessionEndTime = System.currentTimeMillis() / 1000L
        trackerModule.writeLong(sessionEndTime, trackerModule.sessionEndTimeKey)
    }
}
