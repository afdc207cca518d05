/*
 * Converts an amount between two currencies using a rate map loaded once at construction. The
 * rates are treated as units per base currency, so a non-base source is first divided back into
 * the base and then multiplied by the target rate; the result is rounded to the stored accuracy
 * and published through a StateFlow.
 */
package com.garlano.calculator_kotlin.viewModel

import analytics.AnalyticsLogger
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.AppConfig
import data.Repository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import lf.e0
import app.billing.AppUnlockManager

class CurrencyViewModel(
    private val repository: Repository,
    private val analyticsSender: AnalyticsLogger,
    private val appConfig: AppConfig,
    private val billingManager: AppUnlockManager,
) : ViewModel() {

    var amount = 0.0
    val fromCurrency = repository.getFromCurrency()
    val toCurrency = repository.getToCurrency()
    val ratesData: MutableLiveData<HashMap<String, Double>> = MutableLiveData()
    /**
     * Rates are read as relative to this code; converting from it skips the division step.
     */
    var baseCurrency = "EUR"

    /**
     * Trace: amount 10, source rate 1.1, target rate 0.85 gives 10 / 1.1 * 0.85 = 7.7272... Before
     * the rates load, ratesData holds null and every rate falls back to 1.0, so the amount passes
     * through unchanged.
     */
    fun convert() {
        val rates = ratesData.value
        // These locals shadow the properties of the same name and read their current values once
        // per call.
        val fromCurrency = fromCurrency.value
        val toCurrency = toCurrency.value
        var value = amount
        var base = 1.0
        if (fromCurrency != baseCurrency) {
            val fromRate = rates?.get(fromCurrency) ?: 1.0
            val toRate = rates?.get(toCurrency) ?: 1.0
            base = toRate
            value /= fromRate
        } else {
            val toRate = rates?.get(toCurrency) ?: 1.0
            base = toRate
        }
        value *= base

        val result = value
        // Defaults to 5 digits when no currency accuracy is stored.
        val decimalAccuracy = repository.getCurrencyDecimalAccuracy()?.toInt() ?: 5

        val convertedValue = e0.j(result, decimalAccuracy)
        convertedState.value = convertedValue
    }

    val convertedState: MutableStateFlow<Double> = MutableStateFlow(0.0)
    val convertedFlow = convertedState.asStateFlow()

    /**
     * Runs after all property initializers above, so ratesData already exists; the rates arrive
     * asynchronously on the view model's scope.
     */
    init {
        viewModelScope.launch {
            ratesData.value = repository.getExchangeRates()
        }
    }
}
