package app.calculator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.converterItems
import icons.IconItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/** The converter picker sheet's view model: a picked converter becomes the action that opens it. */
class UnitsConverterUiState : ViewModel() {
    private val actions = MutableSharedFlow<UnitsConverterAction>()
    val events: SharedFlow<UnitsConverterAction> = actions

    /** [item] is one of [converterItems]; the actions stand in the same order. */
    fun onConverterUpdate(item: IconItem) {
        val action = CONVERTER_ACTIONS[converterItems.indexOf(item)]
        viewModelScope.launch { actions.emit(action) }
    }

    companion object {
        val CONVERTER_ACTIONS = listOf(
            OpenAreaConverterAction, OpenLengthConverterAction, OpenVolumeConverterAction, OpenTemperatureConverterAction,
            OpenWeightConverterAction, OpenEnergyConverterAction, OpenTimeConverterAction, OpenFrequencyConverterAction,
            OpenCurrencyAction, OpenCustomFunctionAction, OpenConverterAction,
        )
    }
}

/** What the converter picker asks the screen to open. */
sealed class UnitsConverterAction
object OpenAreaConverterAction : UnitsConverterAction()
object OpenLengthConverterAction : UnitsConverterAction()
object OpenVolumeConverterAction : UnitsConverterAction()
object OpenTemperatureConverterAction : UnitsConverterAction()
object OpenWeightConverterAction : UnitsConverterAction()
object OpenEnergyConverterAction : UnitsConverterAction()
object OpenTimeConverterAction : UnitsConverterAction()
object OpenFrequencyConverterAction : UnitsConverterAction()
object OpenCurrencyAction : UnitsConverterAction()
/** The VAT calculator. */
object OpenCustomFunctionAction : UnitsConverterAction()
/** The age calculator. */
object OpenConverterAction : UnitsConverterAction()
