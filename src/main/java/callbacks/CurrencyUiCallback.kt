package callbacks

import androidx.core.content.ContextCompat
import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import com.garlano.calculator_kotlin.view.fragments.CurrencyFragment
import app.theme.CurrencyRegistry

/**
 * Callback for the currency screen UI.
 * [fragment] The fragment whose views are updated.
 * [selector] 0 applies theme colors, 1 and 2 show the first and second currency,
 * any other value recalculates the converted amount.
 */
class CurrencyUiCallback(private val fragment: CurrencyFragment, private val selector: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
		when (selector) {
    0 -> {
		// Only the List type is checked. The element type is unchecked, and a null or empty list
		// leaves the colors unchanged.
		val p: List<ThemeItem>? = (p1) as List<ThemeItem>?
		if ((p ?: listOf()).isNotEmpty()) {
			val item = p!!.first()

			with(fragment.binding) {
				val ctx = fragment.requireContext()

				val exchangeBtn = ContextCompat.getColor(ctx, item.currencyExchangeBtn)
				val exchangeBtnIcon = ContextCompat.getColor(ctx, item.currencyExchangeBtnIcon)
				val inputFieldBg = ContextCompat.getColor(ctx, item.currencyInputBg)
				// colorOnPrimary serves as both the input hint color and the box stroke color.
				val inputFieldHint = ContextCompat.getColor(ctx, item.colorOnPrimary)
				val inputFieldText = ContextCompat.getColor(ctx, item.currencyInputFont)
				val inputFieldResultText = ContextCompat.getColor(ctx, item.currencyResultFont)
				// currencyResultCardBg is reused as the background for the secondary card and both
				// included cards.
				val inputFieldStroke = ContextCompat.getColor(ctx, item.currencyResultCardBg)

				// Currency label text colors
				includedTop.valueText.setTextColor(inputFieldResultText)

				// Primary exchange button
				cardPrimary.background.setTint(exchangeBtn)

				// Secondary card background
				cardSecondary.setCardBackgroundColor(inputFieldStroke)

				// Input field text and hint
				inputField.apply {
					setTextColor(inputFieldText)
					setHintTextColor(inputFieldHint)
				}

				// TextInputLayout background & stroke
				inputLayout.apply {
					setBoxBackgroundColor(inputFieldBg)
					setBoxStrokeColor(inputFieldHint)
					}

				// Icon tint
				iconImage.setColorFilter(exchangeBtnIcon)

				// Target text color
				includedBottom.valueText.setTextColor(inputFieldResultText)
				titleText.setTextColor(inputFieldResultText)

				includedTop.cardView.setCardBackgroundColor(inputFieldStroke)
				includedBottom.cardView.setCardBackgroundColor(inputFieldStroke)


				includedTop.infoText.setTextColor(inputFieldResultText)
				includedBottom.infoText.setTextColor(inputFieldResultText)

			}
		}
	}
	1 -> {
		// The payload is the first currency code. A null or empty code skips both the amount
		// refresh and the labels.
		val p: String? = (p1) as String?
		with(fragment.binding) {
			// 1) If the currency code is empty, we bail immediately
			if (p.isNullOrEmpty()) return@with

			// 2) Update conversion amount in ViewModel
			fragment.viewModel.updateConvertedAmount()

			// 3) Look up the currency metadata for this code
			CurrencyRegistry.currencies[p]?.let { currencyItem ->
				// 4) Display the code and symbol in the TextView
				includedTop.valueText.apply {
					// This is reached only for codes present in CurrencyRegistry. An unknown code
					// still refreshes the amount but leaves the top labels unchanged.
					text = fragment.getString(R.string.currency_label_format,
						currencyItem.code,
						currencyItem.symbol)
				}

				val valueString = fragment.getString(currencyItem.nameRes)

				// 5) Display the currency name
				includedTop.labelText.apply {
					text = valueString
				}
			}
		}
	}
	2 -> {
		// Unlike selector 1, an empty string still refreshes the amount here; only null skips. An
		// unknown code leaves the bottom labels unchanged.
		val p: String? = (p1) as String?
		p?.let {
			val binding = fragment.binding

			// 1) Update conversion amount in ViewModel
			fragment.viewModel.updateConvertedAmount()

			// 2) Look up the currency metadata for this code
			CurrencyRegistry.currencies[p]?.let { currencyItem ->
				// 3) Display the code and symbol in the TextView
				binding.includedBottom.valueText.setText(fragment.getString(R.string.currency_label_format,
					currencyItem.code,
					currencyItem.symbol))

				val valueString = fragment.getString(currencyItem.nameRes)

				binding.includedBottom.labelText.setText(valueString)
			}
		}
	}
	else -> {
		// The map is only type-checked and its contents are never read. Any change recomputes the
		// converted amount.
		val p: HashMap<*, *>? = (p1) as HashMap<*, *>?
		// Recalculate the converted amount in ViewModel
		fragment.viewModel.updateConvertedAmount()
	}
		}
	}
}
