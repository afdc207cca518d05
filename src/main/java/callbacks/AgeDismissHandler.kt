package callbacks

import android.content.DialogInterface
import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment

/**
 * Dismiss callback for the AgeCalculatorFragment date pickers.
 * kind 0 = current date picker, kind 1 = birthday picker.
 */
class AgeDismissHandler(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnDismissListener {
    /**
     * The kind fixed at construction decides how target is cast, so a target of the wrong type
     * throws ClassCastException on dismissal.
     */
    override fun onDismiss(di: DialogInterface) {
        when (kind) {
            0 -> {
                val frag = target as AgeCalculatorFragment
                // Runs on every dismissal, so the view model receives whatever the picker holds at
                // that moment.
                frag.calculatorViewModel.endDateMillis.value = frag.actualDatePicker.selection
            }
            1 -> {
                val frag = target as AgeCalculatorFragment
                frag.calculatorViewModel.startDateMillis.value = frag.birthdayDatePicker.selection
            }
            // Only kinds 0 and 1 are constructed by the app.
            else -> Unit
        }
    }
}
