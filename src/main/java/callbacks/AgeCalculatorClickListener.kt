/*
 * Routes clicks on the age calculator screen by a fixed kind code. Kinds 0 and 1 open the
 * fragment's two date pickers, 2 calculates the age, and any other value clears it.
 */
package callbacks

import android.view.View
import androidx.lifecycle.viewModelScope
import app.calculator.AgeCalculateCoroutine
import app.calculator.ClearAgeCoroutine
import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment
import kotlinx.coroutines.launch

class AgeCalculatorClickListener(val fragment: AgeCalculatorFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { fragment.actualDatePicker.show(fragment.childFragmentManager, "date_picker") }
            1 -> { fragment.birthdayDatePicker.show(fragment.childFragmentManager, "birthday_date_picker") }
            2 -> {
                val vm = fragment.calculatorViewModel
                // The work runs as a coroutine in viewModelScope, so onClick returns at once and
                // the job is tied to the view model rather than to the fragment.
                vm.viewModelScope.launch(block = AgeCalculateCoroutine(vm, null))
            }
            else -> {
                val vm = fragment.calculatorViewModel
                vm.viewModelScope.launch(block = ClearAgeCoroutine(vm, null))
            }
        }
    }
}
