package callbacks

import android.view.View
import androidx.lifecycle.viewModelScope
import app.currency.dialog.CurrencyPickerDialog
import app.currency.model.CurrencyItem
import com.garlano.calculator_kotlin.view.fragments.CurrencyFragment
import kotlinx.coroutines.launch

/**
 * View click callback for the currency screen.
 * [fragment] The fragment whose listeners, dialogs, and bindings are used.
 * [selector] 0 and 1 open the first and second currency dialog, 2 swaps the currencies,
 * 3 and any other value apply the selection from the first and second dialog.
 */
class CurrencyClickListener(private val fragment: CurrencyFragment, private val selector: Int) : View.OnClickListener {
    /**
     * Each branch ends in Unit so that the when expression matches onClick's Unit return type.
     */
    override fun onClick(v: View) = when (selector) {
    0 -> {
		with(fragment) {
			// Launched in viewModelScope, so it is cancelled only when the view model is cleared,
			// not with the view.
			viewModel.viewModelScope.launch {
				currencyFlagClick(viewModel)
			}

			// Open first currency selector dialog
			val dialog = CurrencyPickerDialog(viewModel.fromCurrency.value)
			// The dialog is kept in the fragment so that selector 3 can dismiss it after a pick.
			firstCurrencyDialog = dialog
			dialog.itemClickListener = firstListener

			firstCurrencyDialog?.show(childFragmentManager, "first_currency_dialog")
		}
		Unit
	}
	1 -> {
		with(fragment) {
			viewModel.viewModelScope.launch {
				currencyFlagClick(viewModel)
			}

			// Open second currency selector dialog
			val dialog = CurrencyPickerDialog(viewModel.toCurrency.value)
			// The dialog is kept in the fragment so that the default branch can dismiss it after a
			// pick.
			secondCurrencyDialog = dialog
			dialog.itemClickListener = secondListener

			secondCurrencyDialog?.show(
				childFragmentManager,
				"second_currency_dialog"
			)
		}
		Unit
	}
	2 -> {
		with(fragment) {
			viewModel.viewModelScope.launch {
				// Swap currencies
				switchCurrencies(viewModel)
			}
		}
		Unit
	}
	3 -> {
		// Handle first currency selection
		with(fragment) {
			// dismissAllowingStateLoss avoids throwing if the click arrives after the fragment
			// state was saved.
			firstCurrencyDialog?.dismissAllowingStateLoss()

			// The clicked item view must carry a CurrencyItem tag, or this cast throws.
			val selectedCurrency = v.tag as CurrencyItem

			viewModel.viewModelScope.launch {
				changeBaseCurrency(viewModel, selectedCurrency.code)
			}
		}
		Unit
	}
	else -> {
		// Handle second currency selection
		with(fragment) {
			secondCurrencyDialog?.dismissAllowingStateLoss()

			val selectedCurrency = v.tag as CurrencyItem

			viewModel.viewModelScope.launch {
				changeTargetCurrency(viewModel, selectedCurrency.code)
			}
		}
		Unit
	}
}
}
