/*
 * Swaps the stored base and target currencies. It counts the operation, notifies the result
 * formatter and logs the click with its count. It then writes the old target's registry code as
 * the new base and the old source's code as the new target.
 */
package app.calculator

import analytics.AnalyticsLogger
import app.theme.CurrencyRegistry
import rules.TriggerEvent
import app.tracking.logEventWithCount
import app.util.OperationCounter

class SwitchCurrenciesCoroutine(private val viewModel: CurrencyConverterViewModel) {

    suspend operator fun invoke() {
        OperationCounter.count++

        viewModel.resultFormatter.onEvent(TriggerEvent.OPERATION_PERFORMED)

        val analyticsSender = viewModel.analyticsSender
        val id =
            analyticsSender.clickCounts.switchCurrencies.value.count
        val analytics = analyticsSender.firebaseProvider.firebase
        analytics.logEventWithCount("CLICKED_SWITCH_CURRENCIES", id)
        AnalyticsLogger.log("clickedSwitchCurrencies: $id")

        // Both values are read before either key is written, so the swap uses the old pair.
        val from = viewModel.fromCurrency.value
        val to = viewModel.toCurrency.value

        // Nothing is written if either currency is null or empty.
        if (!from.isNullOrEmpty() && !to.isNullOrEmpty()) {
            val fromId = CurrencyRegistry.currencies[from]
            val toId = CurrencyRegistry.currencies[to]

            // Each key is written only when the other side's code is found in CurrencyRegistry, so
            // an unknown code leaves that key unchanged.
            if (toId != null) {
                val store = viewModel.repository.localSource().preferenceStore
                val editor = store.prefs.edit()
                editor.putString(store.baseCurrencyKey, toId.code)
                editor.apply()
            }
            if (fromId != null) {
                val store = viewModel.repository.localSource().preferenceStore
                val editor = store.prefs.edit()
                editor.putString(store.targetCurrencyKey, fromId.code)
                editor.apply()
            }
        }
    }
}
