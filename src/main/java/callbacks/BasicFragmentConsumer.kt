/*
 * Callback that writes formatted numbers into the basic fragment's display field and result text,
 * with the index given at construction picking the branch. Index 0 formats an incoming display
 * string and index 1 an incoming result string. The other indexes ignore the argument and reformat
 * what the preferences already hold: the result text from displayValue and the display field from
 * eventLiveData. Each branch reads the decimal and grouping separators from the repository at call
 * time, so a changed separator takes effect on the next call. Branches 0 and 1 cast the argument
 * with !!, so a null value throws.
 */
package callbacks

import android.widget.Button
import android.widget.TextView
import com.garlano.calculator_kotlin.view.custom.CustomEditText
import com.garlano.calculator_kotlin.view.fragments.BasicFragment
import formatting.NumberFormatter
import fragments.ThemeFragment

class BasicFragmentConsumer(
    val basicFragment: BasicFragment,
    val index: Int
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        when (index) {
            0 -> {
                // Display text goes through formatDisplay, result text through formatResult, and
                // the display field is written through ThemeFragment.replaceText rather than by
                // setting its text directly.
                val normalizeValues = NumberFormatter.formatDisplay(
                    it!! as String,
                    basicFragment.preferences.repository.decimalSeparator(),
                    basicFragment.preferences.repository.groupingSeparator()
                )
                val displayText: CustomEditText = basicFragment.binding.includedContent.displayText
                ThemeFragment.replaceText(normalizeValues, displayText)
            }
            1 -> {
                val tvResultOfOperation: TextView = basicFragment.binding.includedContent.resultText
                // The result text is set directly on the TextView, with no replaceText step.
                tvResultOfOperation.text = NumberFormatter.formatResult(
                    it!! as String,
                    basicFragment.preferences.repository.decimalSeparator(),
                    basicFragment.preferences.repository.groupingSeparator()
                )
            }
            2 -> {
                // Separator changed: refresh the key and reformat both shown values.
                val decimalSeparatorKey: Button = basicFragment.binding.includedContent.decimalSeparatorKey
                // The key label is updated before the two values so all three use the same
                // separators.
                basicFragment.setButtonText(decimalSeparatorKey)
                val result = basicFragment.preferences.displayValue.value
                // A null result leaves the previous result text in place, whereas the last branch
                // blanks it.
                if (result != null) {
                    basicFragment.binding.includedContent.resultText.text = NumberFormatter.formatResult(
                        result,
                        basicFragment.preferences.repository.decimalSeparator(),
                        basicFragment.preferences.repository.groupingSeparator()
                    )
                }
                val cond = basicFragment.preferences.eventLiveData.value
                // With no event value yet, the display field keeps whatever text it already has.
                if (cond != null) {
                    val normalizeValues = NumberFormatter.formatDisplay(
                        cond,
                        basicFragment.preferences.repository.decimalSeparator(),
                        basicFragment.preferences.repository.groupingSeparator()
                    )
                    val displayText: CustomEditText = basicFragment.binding.includedContent.displayText
                    ThemeFragment.replaceText(normalizeValues, displayText)
                }
            }
            else -> {
                // Same reformatting as branch 2, but the separator key is left alone.
                val tvResultOfOperation: TextView = basicFragment.binding.includedContent.resultText
                val result = basicFragment.preferences.displayValue.value
                // A null result sets the text to null and so clears the result text.
                tvResultOfOperation.text = if (result != null) {
                    NumberFormatter.formatResult(
                        result,
                        basicFragment.preferences.repository.decimalSeparator(),
                        basicFragment.preferences.repository.groupingSeparator()
                    )
                } else {
                    null
                }
                val cond = basicFragment.preferences.eventLiveData.value
                if (cond != null) {
                    val normalizeValues = NumberFormatter.formatDisplay(
                        cond,
                        basicFragment.preferences.repository.decimalSeparator(),
                        basicFragment.preferences.repository.groupingSeparator()
                    )
                    val displayText: CustomEditText = basicFragment.binding.includedContent.displayText
                    ThemeFragment.replaceText(normalizeValues, displayText)
                }
            }
        }
    }
}
