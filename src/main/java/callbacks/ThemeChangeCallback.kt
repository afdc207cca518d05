package callbacks

import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment

/**
 * Observer of the selected theme list on the age screen: the first theme re-tints both calendar
 * icons, each as selected when its date is set. The kind is the screen's observer slot.
 */
class ThemeChangeCallback(private val fragment: AgeCalculatorFragment, private val kind: Int) : (List<ThemeItem>?) -> Unit {
    override fun invoke(themes: List<ThemeItem>?) {
        val theme = themes?.firstOrNull() ?: return
        val binding = fragment.binding ?: return
        val viewModel = fragment.calculatorViewModel
        fragment.tintCalendarIcon(binding.actualDateCalendarIc, theme, viewModel.endDateMillis.value != null)
        fragment.tintCalendarIcon(binding.birthdayDateCalendarIc, theme, viewModel.startDateMillis.value != null)
    }
}
