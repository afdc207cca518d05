/*
 * Each function builds a one-use coroutine object around the view model and invokes it, suspending
 * the caller until that object's work returns.
 */
package callbacks

import app.calculator.ChangeBaseCurrencyCoroutine
import app.calculator.ChangeTargetCurrencyCoroutine
import app.calculator.CurrencyConverterViewModel
import app.calculator.CurrencyFlagClickCoroutine
import app.calculator.SwitchCurrenciesCoroutine

// The currency screen's clicks run these coroutines in the view model's scope.

internal suspend fun currencyFlagClick(viewModel: CurrencyConverterViewModel) = CurrencyFlagClickCoroutine(viewModel).invoke()

/**
 * Swaps the base and target currencies through the view model.
 */
internal suspend fun switchCurrencies(viewModel: CurrencyConverterViewModel) = SwitchCurrenciesCoroutine(viewModel).invoke()

/**
 * The picked code is passed on unchanged, including null, so the coroutine object decides what a
 * missing code means.
 */
internal suspend fun changeBaseCurrency(viewModel: CurrencyConverterViewModel, code: String?) =
    ChangeBaseCurrencyCoroutine(viewModel, code).invoke()

/**
 * Same as the base change, but for the target currency.
 */
internal suspend fun changeTargetCurrency(viewModel: CurrencyConverterViewModel, code: String?) =
    ChangeTargetCurrencyCoroutine(viewModel, code).invoke()
