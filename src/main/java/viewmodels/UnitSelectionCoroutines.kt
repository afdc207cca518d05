package viewmodels

import app.calculator.UnitConverterViewModel
import kotlinx.coroutines.CoroutineScope
import models.UnitItem
import kotlin.coroutines.Continuation

/** Shows the rate between the chosen units and the amount converted with them. */
fun UnitConverterViewModel.update() {
    updateConversionResult()
    amountText.value = formatWithLocale(computeConvertedValue().toString())
}

/** A unit was picked in the "from" list. */
class SetFromUnitCoroutine(private val viewModel: UnitConverterViewModel, private val unit: UnitItem) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fromUnit.value = unit
        viewModel.update()
    }
}

/** A unit was picked in the "to" list. */
class SetToUnitCoroutine(private val viewModel: UnitConverterViewModel, private val unit: UnitItem) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.toUnit.value = unit
        viewModel.update()
    }
}

/** The swap button: the "from" and "to" units change places. */
class SwapUnitsCoroutine(private val viewModel: UnitConverterViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val from = viewModel.fromUnit.value
        viewModel.fromUnit.value = viewModel.toUnit.value
        viewModel.toUnit.value = from
        viewModel.update()
    }
}

/** The amount field changed: convert the new amount. */
class UnitValueChangeCoroutine(
    private val viewModel: UnitConverterViewModel,
    private val value: Double,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.convertedValue = value
        viewModel.convert()
    }
}
