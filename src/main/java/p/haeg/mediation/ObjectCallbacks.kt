package p.haeg.mediation

import android.webkit.WebView

/** Callbacks for objects found in an ad, by kind: 0 hands a found WebView to the ad's tracker. */
object ObjectCallbacks {
    class Task(private val tracker: AdHelper, private val kind: Int) : Callback<WebView> {
        override fun invoke(value: WebView) {
            when (kind) {
                0 -> tracker.onWebViewFound(value)
            }
        }
    }
}
