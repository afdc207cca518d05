package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Defaults are no initial delay, a poll every 150 ms, at most 3 retries, and both polling and
 * callbacks on Dispatchers.Default.
 */
class PollerConfig(
    val delayMs: Long = 0,
    val pollIntervalMs: Long = 150,
    val maxRetries: Int = 3,
    val coroutineScope: CoroutineScope,
    val pollerDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val callbackDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val configKey: String? = null,
    val configValue: String? = null
) {
    /**
     * This overload takes the config key and value without dispatchers; both dispatchers fall back
     * to Dispatchers.Default.
     */
    constructor(
        delayMs: Long,
        pollIntervalMs: Long,
        maxRetries: Int,
        coroutineScope: CoroutineScope,
        configKey: String?,
        configValue: String?
    ) : this(
        delayMs,
        pollIntervalMs,
        maxRetries,
        coroutineScope,
        Dispatchers.Default,
        Dispatchers.Default,
        configKey,
        configValue
    )

    // The dynamic poller settings of the SDK config (first try after initialDelayMs, then
    // waits growing by delayMultiplier until timeoutMs has passed); id and logInfo name the poll.
    var timeoutMs: Long = pollIntervalMs * maxRetries
        private set
    var delayMultiplier: Double = 1.0
        private set

    constructor(
        initialDelayMs: Long,
        timeoutMs: Long,
        delayMultiplier: Double,
        coroutineScope: CoroutineScope,
        pollerDispatcher: CoroutineDispatcher,
        callbackDispatcher: CoroutineDispatcher,
        id: String?,
        logInfo: String?
    ) : this(initialDelayMs, 150, 0, coroutineScope, pollerDispatcher, callbackDispatcher, id, logInfo) {
        this.timeoutMs = timeoutMs
        this.delayMultiplier = delayMultiplier
    }

    /**
     * The dynamic poller settings as the WebView searches pass them: the polled placement's tag (for
     * the log only, not kept), then id and logInfo; the search runs in the SDK's shared scope and
     * calls back on the main thread (the found WebView goes to a tracker).
     */
    constructor(
        initialDelayMs: Long,
        timeoutMs: Long,
        delayMultiplier: Double,
        tag: String?,
        id: String?,
        logInfo: String?
    ) : this(
        initialDelayMs, timeoutMs, delayMultiplier, CoroutineScopeHolder.ADAPTER_SCOPE,
        Dispatchers.Default, Dispatchers.Main, id, logInfo
    )
}
