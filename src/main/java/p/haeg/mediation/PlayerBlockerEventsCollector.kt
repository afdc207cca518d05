/*
 * Calls blockFunction with the latest player data once the ad-blocked event has supplied a
 * non-empty reasons array. Two event-bus handlers write into separate state flows. A combined
 * flow, launched in the player's coroutine scope, reacts whenever either flow changes. So data
 * arriving after the reasons still triggers a block. release cancels that job and unsubscribes the
 * handlers.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdBlockReason
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

class PlayerBlockerEventsCollector (
    private val eventBus: EventBus,
    private val playerParams: PlayerParams,
    private val blockFunction: (Any?) -> Unit
) {
    private val handlers = mutableListOf<EventSubscription<*>>()
    private val dataFlow = MutableStateFlow<Any?>(null)
    private val reasonsFlow = MutableStateFlow<Array<AdBlockReason>?>(null)
    private var flowJob: Job? = null

    init {
        registerHandlers()
        initFlowCollector()
    }

    private fun registerHandlers() {
        handlers.add(
            EventSubscription(
                event = AdEvent.ON_AD_PLAYER_DATA_READY,
                eventHandler = ::onPlayerDataReady
            )
        )

        handlers.add(
            EventSubscription(
                event = AdEvent.ON_AD_BLOCKED,
                eventHandler = ::onAdBlocked
            )
        )

        eventBus.subscribeAll(handlers)
    }

    private fun onPlayerDataReady(adObject: Any?) {
        dataFlow.value = adObject
    }

    private fun onAdBlocked(reasons: Array<AdBlockReason>) {
        reasonsFlow.value = reasons
    }

    private fun initFlowCollector() {
        flowJob = combine(
            dataFlow,
            reasonsFlow
        ) { data, reasons ->
            if (reasons?.isNotEmpty() == true) {
                blockFunction(data)
            }
            reasons
        }.launchIn(playerParams.coroutineScope)
    }

    fun release() {
        flowJob?.cancel()
        flowJob = null
        eventBus.unsubscribeAll(handlers)
        handlers.clear()
    }
}
