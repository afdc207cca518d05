/*
 * Logs a currency-change click and stores the given code under the base-currency preference key.
 */
package app.calculator

import analytics.AnalyticsLogger

class ChangeBaseCurrencyCoroutine(private val viewModel: CurrencyConverterViewModel, private val currencyCode: String?) {

    suspend operator fun invoke() {
        val analytics = viewModel.analyticsSender.firebaseProvider.firebase
        // Uses the same event name as ChangeTargetCurrencyCoroutine, so the logged event does not
        // tell base and target changes apart.
        analytics.logEvent("CLICKED_CHANGED_CURRENCY", null)
        AnalyticsLogger.log("clickedChangedCurrency")
        val store = viewModel.repository.localSource().preferenceStore
        val editor = store.prefs.edit()
        editor.putString(store.baseCurrencyKey, currencyCode)
        editor.apply()
    }
}
