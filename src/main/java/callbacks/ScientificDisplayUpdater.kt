/*
 * Observer callbacks that push view model state into the scientific keypad, chosen by kind code.
 * Text values are formatted with the repository's current decimal and grouping separators before
 * display. The expression goes into displayText through ThemeFragment.replaceText, and the result
 * is set directly on resultText. Other kinds swap the angle label or the function key icons, or
 * reformat both lines from the preferences view model's stored result and expression. Each branch
 * casts p first, so an argument of the wrong type throws before any view is touched.
 */
package callbacks

import fragments.ThemeFragment
import formatting.NumberFormatter
import com.garlano.calculator_kotlin.view.fragments.ScientificFragment
import kotlin.jvm.internal.Lambda

/** Observer callbacks that refresh the display of [ScientificFragment]; [kind] selects which one. */
class ScientificDisplayUpdater(val fragment: ScientificFragment, val kind: Int) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                val inputValue = p as String
                // Separators are read on every call, so a changed setting takes effect on the next
                // update.
                val formatted = NumberFormatter.formatDisplay(inputValue, fragment.viewModel.repository.decimalSeparator(), fragment.viewModel.repository.groupingSeparator())
                val displayText = fragment.binding.keypad.displayText
                ThemeFragment.replaceText(formatted, displayText)
                return Unit
            }
            1 -> {
                // Unlike the expression, the result is assigned straight to the TextView rather
                // than passed through replaceText.
                val resultText = p as String
                val display = fragment.binding.keypad.resultText
                display.text = NumberFormatter.formatResult(resultText, fragment.viewModel.repository.decimalSeparator(), fragment.viewModel.repository.groupingSeparator())
                return Unit
            }
            2 -> {
                // The argument is only type-checked. A null result or expression in the view model
                // leaves that line unchanged.
                p as String?
                val dec = fragment.binding.keypad.decimalSeparatorKey
                fragment.setButtonText(dec)
                fragment.preferences.result.value?.let { r ->
                    fragment.binding.keypad.resultText.text = NumberFormatter.formatResult(r, fragment.viewModel.repository.decimalSeparator(), fragment.viewModel.repository.groupingSeparator())
                }
                fragment.preferences.expression.value?.let { inp ->
                    val fmt = NumberFormatter.formatDisplay(inp, fragment.viewModel.repository.decimalSeparator(), fragment.viewModel.repository.groupingSeparator())
                    val dt = fragment.binding.keypad.displayText
                    ThemeFragment.replaceText(fmt, dt)
                }
                return Unit
            }
            3 -> {
                // A null state leaves the label as it is; 0 selects the first string resource and
                // any other value selects the second.
                val state = p as Int?
                state?.let {
                    // When degreesKey is null, nothing is set.
                    fragment.binding.keypad.degreesKey?.let { tv -> tv.text = fragment.getString(if (it == 0) 2132017490 else 2132017761) }
                }
                return Unit
            }
            4 -> {
                // A null flag throws here, because the cast is to a non-null Boolean.
                val flag = p as Boolean
                // Each function key shows one of two icons depending on the flag
                if (flag) {
                    val b = fragment.binding
                    b.keypad.sinKey?.setImageResource(2131231065)
                    b.keypad.cosKey?.setImageResource(2131231060)
                    b.keypad.tanKey?.setImageResource(2131231067)
                    b.keypad.sinhKey?.setImageResource(2131231066)
                    b.keypad.coshKey?.setImageResource(2131231061)
                    b.keypad.tanhKey?.setImageResource(2131231068)
                    b.keypad.logKey?.setImageResource(2131231114)
                    b.keypad.lnKey?.setImageResource(2131231104)
                    b.keypad.powerKey?.setImageResource(2131231071)
                } else {
                    val b = fragment.binding
                    b.keypad.sinKey?.setImageResource(2131231137)
                    b.keypad.cosKey?.setImageResource(2131231097)
                    b.keypad.tanKey?.setImageResource(2131231140)
                    b.keypad.sinhKey?.setImageResource(2131231138)
                    b.keypad.coshKey?.setImageResource(2131231098)
                    b.keypad.tanhKey?.setImageResource(2131231141)
                    b.keypad.logKey?.setImageResource(2131231113)
                    b.keypad.lnKey?.setImageResource(2131231112)
                    b.keypad.powerKey?.setImageResource(2131231070)
                }
                return Unit
            }
            else -> {
                p as String?
                val display = fragment.binding.keypad.resultText
                // Unlike kind 2, a null result clears resultText by setting its text to null,
                // while a null expression still leaves displayText unchanged.
                display.text = fragment.preferences.result.value?.let { r ->
                    NumberFormatter.formatResult(r, fragment.viewModel.repository.decimalSeparator(), fragment.viewModel.repository.groupingSeparator())
                }
                fragment.preferences.expression.value?.let { inp ->
                    NumberFormatter.formatDisplay(inp, fragment.viewModel.repository.decimalSeparator(), fragment.viewModel.repository.groupingSeparator())
                    val fmt = NumberFormatter.formatDisplay(inp, fragment.viewModel.repository.decimalSeparator(), fragment.viewModel.repository.groupingSeparator())
                    val dt = fragment.binding.keypad.displayText
                    ThemeFragment.replaceText(fmt, dt)
                }
                return Unit
            }
        }
    }
}
