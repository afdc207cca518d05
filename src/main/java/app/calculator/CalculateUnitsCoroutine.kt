/*
 * Logs a calculate-units click with its current click count and bumps the shared operation
 * counter, then notifies the result formatter. Last, it converts through the view model and writes
 * the locale-formatted result into amountText.
 */
package app.calculator

import analytics.AnalyticsLogger
import rules.TriggerEvent
import app.tracking.logEventWithCount
import app.util.OperationCounter

class CalculateUnitsCoroutine(private val viewModel: UnitConverterViewModel) {

    suspend operator fun invoke() {
        val analyticsSender = viewModel.analyticsSender
        val id = analyticsSender.clickCounts.calculateUnits.value.count
        val analytics = analyticsSender.firebaseProvider.firebase
        analytics.logEventWithCount("CLICKED_CALCULATE_UNITS", id)
        AnalyticsLogger.log("clickedCalculateUnits: $id")

        OperationCounter.count++
        viewModel.resultFormatter.onEvent(TriggerEvent.OPERATION_PERFORMED)

        // The result is a Double, so toString can give exponent text such as 1.0E-5 before it is
        // formatted.
        val result = viewModel.computeConvertedValue()
        viewModel.amountText.value =
            viewModel.formatWithLocale(result.toString())
    }
}
