/*
 * Turns taps in the theme sheet into view model updates. Action 0 reads the theme number from the
 * tapped view's tag and saves it asynchronously. Actions 1 and 2 set precisionDigits to 0 and 1,
 * and any other action sets it to 2.
 */
package bottomsheet

import android.view.View
import androidx.lifecycle.viewModelScope
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.ThemeSelectionBottomSheetFragment
import kotlinx.coroutines.launch

class ThemeClickListener(
    val fragment: ThemeSelectionBottomSheetFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The safe cast yields null for a missing or non-Int tag, so such taps do nothing.
                val digits = v.tag as? Int
                if (digits != null) {
                    // A tag of 8 is stored as 9
                    val digitsToStore = if (digits == 8) 9 else digits
                    // Set before the save is launched, so the flag is already true while
                    // selectTheme runs.
                    fragment.hasPendingSelection = true

                    val vm = fragment.viewModel
                    vm.viewModelScope.launch { vm.selectTheme(digitsToStore) }
                }
            }

            // These assignments happen synchronously on the click, unlike the launched theme save.
            1 -> fragment.viewModel.precisionDigits = 0
            2 -> fragment.viewModel.precisionDigits = 1
            else -> fragment.viewModel.precisionDigits = 2
        }
    }

}
