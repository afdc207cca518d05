package app.calculator

import app.data.RatesResponse
import app.data.Resource

class LoadBaseCurrencyCoroutine(private val viewModel: CurrencyConverterViewModel) {

    suspend operator fun invoke() {
        var baseCurrency = "EUR"
        // Runs from the view model's init, before anything observes fromCurrency, so its stored
        // value is read directly.
        val base = viewModel.fromCurrency.run { value ?: readPref(defaultValue, key) }
        var result: Resource<RatesResponse>? = null
        // Default rates are used only when there is no base currency or loadRates returns null. A
        // failed Resource is not replaced.
        if (base != null) {
            baseCurrency = base
            result = viewModel.repository.loadRates(base)
        }
        if (result == null) {
            result = viewModel.repository.loadDefaultRates()
            // The bundled rates are based on EUR, whatever the stored base.
            baseCurrency = "EUR"
        }

        if (result is Resource.Success) {
            viewModel.baseCurrency = baseCurrency
            // baseCurrency changes only together with a successful rate map. A success with null
            // rates throws here.
            viewModel.exchangeRates.value = result.data.rates!!
        }
    }
}
