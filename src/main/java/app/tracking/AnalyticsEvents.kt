package app.tracking

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs [name] with the click number [count] as its "value". */
fun FirebaseAnalytics.logEventWithCount(name: String, count: Int) {
    val bundle = Bundle()
    bundle.putLong("value", count.toLong())
    logEvent(name, bundle)
}
