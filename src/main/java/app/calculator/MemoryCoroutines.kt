package app.calculator

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** M+: adds [value] to the memory. */
class ConvertCoroutine(val viewModel: ConverterViewModel, val value: Double, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.memory += value
    }
}

/** M−: subtracts [value] from the memory. */
class EvaluateCoroutine(val viewModel: ConverterViewModel, val value: Double, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.memory -= value
    }
}

/** MC: clears the memory. */
class ResetCoroutine(val viewModel: ConverterViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.memory = 0.0
    }
}

/** After "=": shows [value], the value of the expression just entered, on the result line. */
class RecalculateCoroutine(val viewModel: ConverterViewModel, val value: Double, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.result.value = viewModel.formatNumber(value)
    }
}
