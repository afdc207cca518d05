/*
 * Flow collector that copies unit converter state into the fragment's binding. The index given at
 * construction picks the flow it handles: the "from" unit name, the conversion ratio, the result
 * value, the "to" unit name or the unit type. Every branch dereferences binding with !!, so values
 * must arrive only while the binding is set. A new unit type reloads the unit names, gives both
 * popups fresh adapters and picks the first two names as "from" and "to".
 */
package callbacks

import android.content.Context
import android.widget.ArrayAdapter
import androidx.lifecycle.viewModelScope
import com.garlano.calculator_kotlin.model.objects.unit_converter.UnitType
import com.garlano.calculator_kotlin.view.fragments.UnitConverterCalculationFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import models.ConversionRate
import models.UnitItem
import viewmodels.SetFromUnitCoroutine
import viewmodels.SetToUnitCoroutine

class UnitConverterFlowCollector(
    val fragment: UnitConverterCalculationFragment,
    val index: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                val from = value as UnitItem?
                if (from != null) {
                    fragment.binding!!.firstCardText.text = from.name
                }
            }
            1 -> {
                val units = value as ConversionRate?
                if (units != null) {
                    val binding = fragment.binding!!
                    // Fills string resource 2132017483 with four arguments in order: the literal
                    // "1", fromUnit, value and toUnit.
                    val string = fragment.getString(2132017483, "1", units.fromUnit, units.value, units.toUnit)
                    binding.resultRatio.text = string
                }
            }
            2 -> {
                // A null result is written as is and clears the text, unlike the unit-name
                // branches, which skip null.
                val output = value as String?
                fragment.binding!!.resultValue.text = output
            }
            3 -> {
                val to = value as UnitItem?
                if (to != null) {
                    fragment.binding!!.secondCardText.text = to.name
                }
            }
            else -> {
                // Unlike the other branches, this cast does not allow null, so a null type throws.
                val type = value as UnitType
                // Used as an expression with no else, so it must cover every UnitType value, each
                // mapped to its own string array.
                val arrayRes = when (type) {
                    UnitType.AREA -> 2130903042
                    UnitType.LENGTH -> 2130903052
                    UnitType.TEMPERATURE -> 2130903054
                    UnitType.VOLUME -> 2130903056
                    UnitType.WEIGHT -> 2130903057
                    UnitType.ENERGY -> 2130903050
                    UnitType.TIME -> 2130903055
                    UnitType.FREQUENCY -> 2130903051
                }
                // Stored on the fragment because UnitConverterItemClickListener looks names up in
                // it by clicked position.
                fragment.unitsName = fragment.resources.getStringArray(arrayRes)
                val listPopupWindowTo = fragment.listPopupWindowTo
                val context: Context = fragment.requireContext()
                // Both popups get separate adapters built over the same array and item layout.
                listPopupWindowTo.setAdapter(ArrayAdapter(context, 2131558666, fragment.unitsName!!))
                val listPopupWindowFrom = fragment.listPopupWindowFrom
                val context1: Context = fragment.requireContext()
                listPopupWindowFrom.setAdapter(ArrayAdapter(context1, 2131558666, fragment.unitsName!!))

                // Preselect the first two units of the new type as "from" and "to".
                val from = UnitItem(fragment.unitsName!![0], 0)
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(block = SetFromUnitCoroutine(viewModel, from))
                // The array needs at least two names, or index 1 throws. Positions 0 and 1 match
                // the list rows, the same pairs an item click would build.
                val to = UnitItem(fragment.unitsName!![1], 1)
                val viewModel1 = fragment.viewModel
                viewModel1.viewModelScope.launch(block = SetToUnitCoroutine(viewModel1, to))
            }
        }
    }
}
