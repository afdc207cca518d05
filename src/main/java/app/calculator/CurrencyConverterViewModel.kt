/*
 * Holds the currency converter's state: the amount, the stored from and to currencies read through
 * preference-backed live data, the loaded rate table with its base, and the rounded result.
 * Construction launches LoadBaseCurrencyCoroutine, which fills exchangeRates and baseCurrency.
 * Until those rates arrive, updateConvertedAmount treats every rate as 1.
 */
package app.calculator

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsLogger
import rules.InterstitialTrigger
import app.settings.AppSettings
import app.util.roundTo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import prefs.SharedPrefLiveData
import repository.AppRepository

class CurrencyConverterViewModel(
    val repository: AppRepository,
    val analyticsSender: AnalyticsLogger,
    val appSettings: AppSettings,
    val resultFormatter: InterstitialTrigger,
) : ViewModel() {

    var amount: Double = 0.0
    val fromCurrency =
        repository.localSource().preferenceStore.let {
            SharedPrefLiveData<String?>(
                it.baseCurrencyKey,
                it.prefs,
                "EUR",
            )
        }
    val toCurrency =
        repository.localSource().preferenceStore.let {
            SharedPrefLiveData<String?>(
                it.targetCurrencyKey,
                it.prefs,
                "USD",
            )
        }
    val exchangeRates = MutableLiveData<HashMap<String, Double>>()
    /**
     * The currency that exchangeRates is quoted against. It is set together with the rates when a
     * load succeeds.
     */
    var baseCurrency = "EUR"
    val convertedAmount = MutableStateFlow(0.0)
    val convertedAmountFlow: StateFlow<Double> = convertedAmount.asStateFlow()

    init {
        viewModelScope.launch { LoadBaseCurrencyCoroutine(this@CurrencyConverterViewModel).invoke() }
    }

    fun updateConvertedAmount() {
        val rates = exchangeRates.value
        val fromCurrency = this.fromCurrency.value
        val toCurrency = this.toCurrency.value

        var convertedAmount = amount
        // Rates are per unit of the base, so a non-base source is divided out first. For example,
        // amount 10 from USD at rate 1.1 to GBP at rate 0.85 gives 10 / 1.1 * 0.85 ≈ 7.727.
        if (fromCurrency != baseCurrency) {
            val rateFrom = rates?.get(fromCurrency) ?: 1.0
            val rateTo = rates?.get(toCurrency) ?: 1.0
            convertedAmount /= rateFrom
            convertedAmount *= rateTo
        } else {
            val rateTo = rates?.get(toCurrency) ?: 1.0
            convertedAmount *= rateTo
        }
        val store = repository.localSource().preferenceStore
        // Decimal places come from a stored string that defaults to "5". toInt throws if the
        // stored text is not a whole number.
        val roundingConfig = store.prefs.getString(store.currencyDecimalsKey, "5") ?: "5"
        this.convertedAmount.value =
            convertedAmount.roundTo(roundingConfig.toInt())
    }
}
