package p.haeg.mediation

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

/** Runs an adapter's queued WebView searches off the main thread, in each message's scope. */
class ReflectionTracker {
    fun send(message: EventMessage) {
        message.scope.launch(Dispatchers.Default) {
            val webView = ObjectFactory.findObject(message.objectType, WebView::class.java, message.adObject, message.md)
            if (webView == null) {
                Logger.log("${message.methodContainer.simpleName}.${message.name}: no WebView found")
            } else {
                message.handler?.invoke(webView)
            }
        }
    }
}
