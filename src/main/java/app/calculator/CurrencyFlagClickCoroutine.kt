/*
 * Logs a currency-flag click to analytics with its current click count and writes the same count
 * to AnalyticsLogger's log. It changes no converter state.
 */
package app.calculator

import analytics.AnalyticsLogger
import app.tracking.logEventWithCount

class CurrencyFlagClickCoroutine(private val viewModel: CurrencyConverterViewModel) {

    suspend operator fun invoke() {
        val analyticsSender = viewModel.analyticsSender
        val id =
            analyticsSender.clickCounts.currencyFlag.value.count
        val analytics = analyticsSender.firebaseProvider.firebase
        analytics.logEventWithCount("CLICKED_CURRENCY_FLAG", id)
        AnalyticsLogger.log("clickedCurrencyFlag: $id")
    }
}
