/*
 * Stores a new amount on the currency converter's view model, then has it recompute the converted
 * amount. The continuation argument is accepted and never kept.
 */
package viewmodels

import app.calculator.CurrencyConverterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The currency amount field changed: convert the new amount. */
class CurrencyAmountChangeCoroutine(
    private val viewModel: CurrencyConverterViewModel,
    private val value: Double,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.amount = value
        viewModel.updateConvertedAmount()
    }
}
