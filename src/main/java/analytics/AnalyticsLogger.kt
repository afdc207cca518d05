package analytics

import android.content.Context
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.atomic.AtomicInteger

/**
 * Sends the app's analytics events to Firebase Analytics and writes a debug line for each.
 */
class AnalyticsLogger(context: Context) {

    val firebase: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /** Callers reach [firebase] through these names. */
    val firebaseProvider: AnalyticsLogger get() = this
    val firebaseHolder: AnalyticsLogger get() = this
    val analytics: AnalyticsLogger get() = this

    val clickCounts = ClickCounts()

    /** Counts clicks per button for this process; each read of [count] is the next click. */
    class ClickCounter {
        private val clicks = AtomicInteger()
        val count: Int get() = clicks.incrementAndGet()
    }

    class ClickCounts {
        val switchCurrencies = lazy { ClickCounter() }
        val calculateUnits = lazy { ClickCounter() }
        val currencyFlag = lazy { ClickCounter() }
    }

    @Volatile
    private var enabled = false

    /** True once the user has agreed to analytics collection. */
    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        firebase.setAnalyticsCollectionEnabled(enabled)
    }

    fun raterScreenOpened() {
        firebase.logEvent("RATER_SCREEN_OPENED", null)
    }

    fun sendShapeSelectedEvent() {
        firebase.logEvent("THEME_SHAPE_SELECTED", null)
        log("themeShapeSelected")
    }

    companion object {
        private const val TAG = "AnalyticsLogger"

        @JvmStatic
        fun log(message: String) {
            Log.d(TAG, message)
        }

        @JvmStatic
        fun logEvent(name: String) {
            Log.d(TAG, "event: $name")
        }
    }
}
