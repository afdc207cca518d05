/*
 * Item click listener for the unit popups. The clicked position selects a name from the fragment's
 * unitsName, and a UnitItem with that name and position goes to the view model as the "from" unit
 * for index 0 or the "to" unit for any other index.
 */
package callbacks

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.viewModelScope
import com.garlano.calculator_kotlin.view.fragments.UnitConverterCalculationFragment
import kotlinx.coroutines.launch
import models.UnitItem
import viewmodels.SetFromUnitCoroutine
import viewmodels.SetToUnitCoroutine

class UnitConverterItemClickListener(
    val fragment: UnitConverterCalculationFragment,
    val listPopUp: ListPopupWindow,
    val index: Int
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (index) {
            0 -> {
                val viewModel = fragment.viewModel
                // unitsName must be set before any click, as the unit-type branch of
                // UnitConverterFlowCollector does, or !! throws.
                val unit = UnitItem(fragment.unitsName!![position], position)
                viewModel.viewModelScope.launch(block = SetFromUnitCoroutine(viewModel, unit))
                // The popup is dismissed right after the launch, without waiting for the view
                // model update to finish.
                listPopUp.dismiss()
            }
            else -> {
                val viewModel = fragment.viewModel
                val unit = UnitItem(fragment.unitsName!![position], position)
                viewModel.viewModelScope.launch(block = SetToUnitCoroutine(viewModel, unit))
                listPopUp.dismiss()
            }
        }
    }
}
