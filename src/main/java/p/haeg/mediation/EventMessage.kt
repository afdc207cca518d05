package p.haeg.mediation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A queued search for the WebView an ad shows in: searched for in adObject (the ad or its shown
 * activity) as deep as md, its path cached under objectType; the WebView found goes to handler.
 * methodContainer and name say which handler method asked for it.
 */
class EventMessage @JvmOverloads constructor(
    val scope: CoroutineScope,
    val objectType: ObjectType,
    val adObject: Any,
    val md: Int,
    val handler: Callback<WebView>?,
    val methodContainer: Class<*>,
    val name: String,
    val extra: Any? = null
)

/**
 * Runs an adapter's queued WebView searches in each message's scope: in the view tree of a shown
 * activity (on the main thread), otherwise by reflection in the ad's objects (off it).
 */
class ReflectionTracker {
    fun send(message: EventMessage) {
        val from = message.adObject
        message.scope.launch(if (from is Activity) Dispatchers.Main else Dispatchers.Default) {
            val webView = if (from is Activity) {
                firstWebView(from.window?.decorView)
            } else {
                ObjectFactory.findObject(message.objectType, WebView::class.java, from, message.md)
            }
            if (webView == null) {
                Logger.log("${message.methodContainer.simpleName}.${message.name}: no WebView found")
            } else {
                message.handler?.invoke(webView)
            }
        }
    }

    // send under the names the handlers on AbstractAdAdapter2 call it.
    fun handle(message: EventMessage) = send(message)

    fun publish(message: EventMessage) = send(message)

    fun submit(message: EventMessage) = send(message)

    // The same under the name the AppLovin rewarded VAST handler calls.
    fun add(message: EventMessage) = send(message)

    private fun firstWebView(root: View?): WebView? {
        val pending = ArrayDeque<View>()
        root?.let { pending.add(it) }
        while (pending.isNotEmpty()) {
            val view = pending.removeFirst()
            if (view is WebView) return view
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) pending.add(view.getChildAt(i))
            }
        }
        return null
    }
}
