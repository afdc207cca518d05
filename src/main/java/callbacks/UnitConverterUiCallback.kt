/*
 * Reacts to values observed on the unit converter screen, with the behavior fixed by the selector
 * given at construction. Selectors 0 to 2 take the incoming value as a String or null and only ask
 * the view model to update. Every other selector takes it as a theme list and recolors the
 * screen's views from its first entry. Colors are resolved against the fragment's context, so the
 * fragment must be attached when this runs.
 */
package callbacks

import androidx.core.content.ContextCompat
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import com.garlano.calculator_kotlin.view.fragments.UnitConverterCalculationFragment
import viewmodels.update

/**
 * Callback for the unit converter screen: refreshes the view model or applies theme colors.
 * [fragment] The fragment whose binding is refreshed.
 * [selector] 0, 1 and 2 refresh the view model; any other value applies the first theme's colors.
 */
class UnitConverterUiCallback(private val fragment: UnitConverterCalculationFragment, private val selector: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
		when (selector) {
    0 -> {
		// Throws ClassCastException if the value is neither a String nor null; the same holds in
		// the next two branches.
		val p: String? = (p1) as String?
		fragment.unitConverterViewModel.update()
	}
	1 -> {
		val p: String? = (p1) as String?
		fragment.unitConverterViewModel.update()
	}
	2 -> {
		val p: String? = (p1) as String?
		fragment.unitConverterViewModel.update()
	}
	else -> {
		// A null or empty list leaves the views unchanged; only the first item's colors are used.
		val p: List<ThemeItem>? = (p1) as List<ThemeItem>?
		if ((p ?: listOf()).isNotEmpty()) {
			val item = p!!.first()

			// Needs the binding to be set, so this must run while the view exists; a null binding
			// throws.
			with(fragment.binding!!) {
				val ctx = fragment.requireContext()
				// Turns a color resource ID into a packed ARGB int for the setters below.
				fun getColor(res: Int) = ContextCompat.getColor(ctx, res)

				val labelsFont = getColor(item.unitsLabelsFont)

				val inputFont = getColor(item.unitsInputFont)
				val inputBg = getColor(item.unitsInputBg)

				val cardsBg = getColor(item.unitsCardsBg)
				val cardsFont = getColor(item.unitsCardsFont)

				val calculateBtn = getColor(item.unitsCalculateBtn)
				val calculateBtnFont = getColor(item.unitsCalculateBtnFont)

				val onPrimary      = getColor(item.colorOnPrimary)
				val unitsResultLabelFont = getColor(item.unitsResultLabelFont)
				val unitsResultValueFont = getColor(item.unitsResultValueFont)
				val unitsResultRatioInfoFont= getColor(item.unitsResultRatioInfoFont)
				val unitsResultCardBg = getColor(item.unitsResultCardBg)

				// Labels
				labelFirst.setTextColor(labelsFont)
				labelSecond.setTextColor(labelsFont)
				labelThird.setTextColor(labelsFont)

				// Butonul de calcul (tintă text + fundal)
				calculateButton.apply {
					setTextColor(calculateBtnFont)
					setBackgroundColor(calculateBtn)
				}

				// Input — text și fundal
				inputText.setTextColor(inputFont)
				inputLayout.apply {
					setBoxBackgroundColor(inputBg)
					// The stroke uses the theme's onPrimary color, not an input color.
					setBoxStrokeColor(onPrimary)
				}

				// Cards (fundal + text secundar)
				firstCard.setCardBackgroundColor(cardsBg)
				firstCardText.setTextColor(cardsFont)
				firstCardIcon.setColorFilter(cardsFont)

				secondCard.setCardBackgroundColor(cardsBg)
				secondCardText.setTextColor(cardsFont)
				secondCardIcon.setColorFilter(cardsFont)

				resultLabel.setTextColor(unitsResultLabelFont)
				resultValue.setTextColor(unitsResultValueFont)
				resultRatio.setTextColor(unitsResultRatioInfoFont)

				resultCard.setCardBackgroundColor(unitsResultCardBg)
			}
		}
	}
		}
	}
}
