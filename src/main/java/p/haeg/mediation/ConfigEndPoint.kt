package p.haeg.mediation

import com.mibefen.sdk.storage.AHStorage

/** Settings of a request to the SDK's server. */
class RequestSettings(val isBackground: Boolean)

/** A request to the SDK's server: builds its ApiRequest and hands the result to its callback. */
abstract class ConfigEndPoint<T>(
    val settings: RequestSettings?,
    private val responseType: Class<T>?,
    @JvmField protected var callback: EndPointCallback<T>?,
) {
    abstract fun buildRequest(): ApiRequest<T>

    open fun shouldCache(): Boolean = false

    open fun getResponseClass(): Class<T>? = responseType

    fun getCallback(): EndPointCallback<T>? = callback

    fun getDefaultCallback(): EndPointCallback<T>? = callback

    fun setResultListener(listener: EndPointCallback<T>) {
        callback = listener
    }

    /** Logs a failed request, and whether a cached copy (flagged by existKey) is there to fall back on. */
    fun reportError(name: String, existKey: String, errorCode: Int, errorMessage: String?) {
        val cached = AHStorage.getInstance().getBoolean(existKey, false)
        Logger.log("$name request failed: $errorCode $errorMessage, cached copy: $cached")
    }
}

/** Runs requests to the SDK's server on a background thread. */
class EndPointDispatcher private constructor() {
    private val executor = java.util.concurrent.Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "mibefen-requests").apply { isDaemon = true }
    }

    fun <T> dispatch(endPoint: ConfigEndPoint<T>) {
        executor.execute { endPoint.buildRequest().execute() }
    }

    companion object {
        private val instance = EndPointDispatcher()

        @JvmStatic
        fun getInstance() = instance
    }
}
