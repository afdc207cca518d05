/*
 * Logs a currency-change click and stores the given code under the target-currency preference key.
 */
package app.calculator

import analytics.AnalyticsLogger

class ChangeTargetCurrencyCoroutine(private val viewModel: CurrencyConverterViewModel, private val currencyCode: String?) {

    suspend operator fun invoke() {
        val analytics = viewModel.analyticsSender.firebaseProvider.firebase
        // Uses the same event name as ChangeBaseCurrencyCoroutine, so the logged event does not
        // tell target and base changes apart.
        analytics.logEvent("CLICKED_CHANGED_CURRENCY", null)
        AnalyticsLogger.log("clickedChangedCurrency")
        val store = viewModel.repository.localSource().preferenceStore
        val editor = store.prefs.edit()
        editor.putString(store.targetCurrencyKey, currencyCode)
        editor.apply()
    }
}
