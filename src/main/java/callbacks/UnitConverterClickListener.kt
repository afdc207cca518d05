/*
 * Click listener for the unit converter. Index 0 shows the "from" popup, 1 shows the "to" popup,
 * and any other index launches SwapUnitsCoroutine on the view model's scope.
 */
package callbacks

import android.view.View
import androidx.lifecycle.viewModelScope
import com.garlano.calculator_kotlin.view.fragments.UnitConverterCalculationFragment
import kotlinx.coroutines.launch
import viewmodels.SwapUnitsCoroutine

class UnitConverterClickListener(
    val fragment: UnitConverterCalculationFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> fragment.listPopupWindowFrom.show()
            1 -> fragment.listPopupWindowTo.show()
            else -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(block = SwapUnitsCoroutine(viewModel))
            }
        }
    }
}
