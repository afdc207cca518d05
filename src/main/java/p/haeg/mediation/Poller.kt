package p.haeg.mediation

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Polls dataSupplier on the config's poller dispatcher: first after delayMs, then after waits that
 * start at pollIntervalMs and grow by delayMultiplier, until it gives a value or timeoutMs has
 * passed. action then gets the value, or null when none came, on the callback dispatcher.
 */
class Poller<T> private constructor(
    private val config: PollerConfig,
    private val dataSupplier: () -> T?,
    private val action: (T?) -> Unit
) {
    private var job: Job? = null

    private fun start() {
        job = config.coroutineScope.launch(config.pollerDispatcher) {
            delay(config.delayMs)
            val deadline = System.currentTimeMillis() + config.timeoutMs
            var wait = config.pollIntervalMs.toDouble()
            var value = poll()
            while (value == null && System.currentTimeMillis() < deadline) {
                delay(wait.toLong())
                wait *= config.delayMultiplier
                value = poll()
            }
            withContext(config.callbackDispatcher) { action(value) }
        }
    }

    private fun poll(): T? = try {
        dataSupplier()
    } catch (e: Exception) {
        Logger.logError(e)
        null
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    companion object {
        fun <T> load(config: PollerConfig, dataSupplier: () -> T?, action: (T?) -> Unit): Poller<T> =
            Poller(config, dataSupplier, action).also { it.start() }

        fun <T> poll(config: PollerConfig, dataSupplier: () -> T?, action: (T?) -> Unit): Poller<T> =
            load(config, dataSupplier, action)

        fun <T> create(config: PollerConfig, dataSupplier: () -> T?, action: (T?) -> Unit): Poller<T> =
            load(config, dataSupplier, action)
    }

    /**
     * The WebView searches: polls getWebView (typically a WebView search in the shown ad's views)
     * with the config until it gives one or the config's time is up; callback then gets it, or null.
     * One object under the names its callers use (startPolling, poll, load).
     */
    object WebViewLoaderInstance {
        @JvmStatic
        fun <W> startPolling(pollerConfig: PollerConfig, getWebView: () -> W?, callback: (W?) -> Unit): Poller<W> =
            load(pollerConfig, getWebView, callback)

        @JvmStatic
        fun <W> poll(pollerConfig: PollerConfig, getWebView: () -> W?, callback: (W?) -> Unit): Poller<W> =
            load(pollerConfig, getWebView, callback)

        @JvmStatic
        fun <W> load(pollerConfig: PollerConfig, getWebView: () -> W?, callback: (W?) -> Unit): Poller<W> =
            Companion.load(pollerConfig, getWebView, callback)
    }
}
