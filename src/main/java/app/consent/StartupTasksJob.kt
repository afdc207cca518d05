package app.consent

import com.garlano.calculator_kotlin.MyCalculatorApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class StartupTasksJob(private val app: MyCalculatorApp) {

    /**
     * Starts all six tasks at once in the given scope and suspends until every one has finished.
     * They may complete in any order.
     */
    suspend fun run(scope: CoroutineScope) {
        listOf(
            scope.launch { InitAppCoroutine(app).run() },
            scope.launch { ListenerRegistrationCoroutine(app).run() },
            scope.launch { InitListenerCoroutine(app).run() },
            scope.launch { StateUpdateCoroutine(app).run() },
            scope.launch { StateUpdateHighCoroutine(app).run() },
            scope.launch { StateUpdateLowCoroutine(app).run() },
        ).joinAll()
    }
}
