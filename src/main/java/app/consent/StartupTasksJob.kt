/*
 * Starts six startup coroutines concurrently in the caller's scope and suspends until all of them
 * have completed.
 */
package app.consent

import com.garlano.calculator_kotlin.MyCalculatorApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class StartupTasksJob(private val app: MyCalculatorApp) {

    @Suppress("UNCHECKED_CAST")
    suspend fun run(scope: CoroutineScope) {
        // Each coroutine object is cast to a suspend block, which is why the unchecked-cast
        // warning is suppressed. joinAll only waits for completion and returns no results.
        listOf(
            scope.launch(block = InitAppCoroutine(app, null) as suspend CoroutineScope.() -> Unit),
            scope.launch(block = ListenerRegistrationCoroutine(app, null) as suspend CoroutineScope.() -> Unit),
            scope.launch(block = InitListenerCoroutine(app, null) as suspend CoroutineScope.() -> Unit),
            scope.launch(block = StateUpdateCoroutine(app, null) as suspend CoroutineScope.() -> Unit),
            scope.launch(block = StateUpdateHighCoroutine(app, null) as suspend CoroutineScope.() -> Unit),
            scope.launch(block = StateUpdateLowCoroutine(app, null) as suspend CoroutineScope.() -> Unit),
        ).joinAll()
    }
}
