/*
 * Two suspend blocks, each run with a coroutine scope, write one input of the tax view model and
 * then call updateResults, so the results follow the new amount or rate. The continuation argument
 * is accepted and never stored.
 */
package viewmodels

import app.calculator.TaxCalculatorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The VAT screen's amount field changed. */
class VatPrimaryInputCoroutine(
    private val viewModel: TaxCalculatorViewModel,
    private val value: Double,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The field is set first so the recomputation that follows sees the new value; the rate
        // block below keeps the same order.
        viewModel.amount = value
        viewModel.updateResults()
    }
}

/** The VAT screen's rate field (percent) changed. */
class VatSecondaryInputCoroutine(
    private val viewModel: TaxCalculatorViewModel,
    private val value: Double,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.taxRatePercent = value
        viewModel.updateResults()
    }
}
