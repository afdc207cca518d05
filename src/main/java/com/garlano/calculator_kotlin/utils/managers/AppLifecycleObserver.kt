/*
 * Tracks app sessions from lifecycle callbacks: ON_START checks the previous session, raises the
 * session count, stores a start time and reports the count to analytics, and ON_STOP stores an end
 * time. Both callbacks write to the same tracker, so what ON_STOP stores is what the next
 * ON_START's check sees.
 */
package com.garlano.calculator_kotlin.utils.managers

import analytics.AnalyticsLogger
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import session.SessionTracker
import tracker.TrackerModule

class AppLifecycleObserver(
    private val context: Context,
    trackerModule: TrackerModule,
    private val analyticsSender: AnalyticsLogger
) : LifecycleObserver {

    private val trackerModule: SessionTracker = trackerModule

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onEnterBackground() {
        // Integer division truncates to whole seconds, e.g. 12_345_678 ms becomes 12_345.
        val nowInSeconds = System.currentTimeMillis() / 1000
        trackerModule.endSessionInGlobalPref(nowInSeconds)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        val nowInSeconds = System.currentTimeMillis() / 1000
        // Runs before the count and start time are written, so it sees the values the previous
        // session left stored.
        trackerModule.checkPreviousSession()
        trackerModule.incrementSessionCount()
        trackerModule.startSessionInGlobalPref(nowInSeconds)
        // Written after the start time, so the stored end stays 0 until the next ON_STOP replaces
        // it.
        trackerModule.endSessionInGlobalPref(0L)
        val sessions = trackerModule.getSessionCount()
        AnalyticsLogger.log("sendSessions: $sessions")
        analyticsSender.analytics.sendSessions(sessions)
    }
}
