/*
 * Turns values from a flow into UI reactions, and `kind` picks which screen `target` is and how
 * values are handled. Kinds 0, 1, 3, 5 and 7 act only on one event type: they flag the launcher,
 * finish theme selection, toast an input error, or post a theme change. Kind 4 formats a number
 * into the currency screen's title, with the precision and separators taken from settings. Kind 6
 * posts a history event and dismisses its sheet. Kind 8 navigates to a converter screen. `target`
 * and `kind` are fixed at construction, so each collector instance serves one screen.
 */
package app.calculator.ui

import android.widget.Toast
import androidx.core.os.bundleOf
import app.calculator.HistoryAction
import app.calculator.HistoryClearedAction
import app.calculator.HistoryItemSelectedAction
import app.calculator.OpenAreaConverterAction
import app.calculator.OpenConverterAction
import app.calculator.OpenCurrencyAction
import app.calculator.OpenCustomFunctionAction
import app.calculator.OpenEnergyConverterAction
import app.calculator.OpenFrequencyConverterAction
import app.calculator.OpenLengthConverterAction
import app.calculator.OpenTemperatureConverterAction
import app.calculator.OpenTimeConverterAction
import app.calculator.OpenVolumeConverterAction
import app.calculator.OpenWeightConverterAction
import app.calculator.SettingsViewModel
import app.calculator.splashEvent
import app.calculator.ThemeSelectedEvent
import app.calculator.UnitsConverterAction
import app.calculator.viewmodel.InputErrorEvent
import app.events.HistoryItemSelectedEvent
import events.ClearAllHistoryEvent
import org.greenrobot.eventbus.EventBus
import app.events.ThemeChangedEvent
import app.navigation.navigateSafely
import app.format.groupedOrDefault
import util.NumberRounding
import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.model.objects.unit_converter.UnitType
import com.garlano.calculator_kotlin.view.activities.LauncherActivity
import com.garlano.calculator_kotlin.view.activities.ThemeSelectionActivity
import com.garlano.calculator_kotlin.view.fragments.BasicFragment
import com.garlano.calculator_kotlin.view.fragments.CurrencyFragment
import com.garlano.calculator_kotlin.view.fragments.ScientificFragment
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.HistoryBottomSheetFragment
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.ThemeSelectionBottomSheetFragment
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.UnitsConverterBottomSheetFragment
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The caller must pair `kind` with the type its branch casts `target` to: 0 LauncherActivity, 1
 * ThemeSelectionActivity, 3 BasicFragment, 4 CurrencyFragment, 5 ScientificFragment, 6
 * HistoryBottomSheetFragment, 7 ThemeSelectionBottomSheetFragment, 8
 * UnitsConverterBottomSheetFragment. A mismatch throws ClassCastException at the first value that
 * reaches the cast.
 */
internal class EventCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {

    /**
     * Runs once per collected value. Kinds 0, 1, 3, 5 and 7 skip values that are not their event.
     * Kinds 4, 6 and 8 cast `value` unconditionally, so any other type throws.
     */
    override suspend fun emit(value: Any?) {
        val t = target
        when (kind) {
            0 -> {
                if (value == splashEvent.AdsReadyEvent) {
                    val act = t as LauncherActivity
                    // The flag is set before the call, so showAppOpenAdIfReady already sees the
                    // activity as ready to launch.
                    act.isReadyToLaunch = true
                    act.showAppOpenAdIfReady()
                }
            }
            1 -> {
                if (value is ThemeSelectedEvent) {
                    val act = t as ThemeSelectionActivity
                    act.finishWithResult()
                }
            }
            3 -> {
                if (value is InputErrorEvent) {
                    val frag = t as BasicFragment
                    // requireContext throws if the fragment is no longer attached; the message is
                    // a fixed string resource.
                    Toast.makeText(frag.requireContext(), frag.getString(2132017226), Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                // Any Number is accepted, for example Int 3 becomes 3.0; null or a non-number
                // throws.
                val v = (value as Number).toDouble()
                val frag = t as CurrencyFragment
                // `!!` throws if the fragment's view binding has already been cleared.
                val binding = frag.binding!!
                val presets = frag.viewModel.repository.localSource()
                val store = presets.preferenceStore
                val p = store.prefs
                // The stored precision defaults to "5"; a value that is not an integer makes toInt
                // throw NumberFormatException.
                val precision = p.getString(store.precisionKey, "5") ?: "5"
                val prec = precision.toInt()
                val fmt: String = when {
                    // Zero is padded rather than rounded: with prec 5 the fold appends five zeros,
                    // giving "0.00000".
                    v == 0.0 -> (0 until prec).fold("0.") { acc, _ -> acc + "0" }
                    else -> NumberRounding.round(v, prec).toString()
                }

                val l = frag.settingViewModel
                // The decimal separator chosen in settings, or "." while the preference has no
                // value.
                val ts = l.separatorPref.value ?: "."
                val g = frag.viewModel.repository.groupingSeparatorCode()
                // Code "1" maps to ".", "2" to ",", and any other code to a space.
                val gs = when (g) {
                    "1" -> "."
                    "2" -> ","
                    else -> " "
                }

                // Whichever separator occurs last is taken as the decimal separator of the formatted value
                val dotIdx = fmt.lastIndexOf('.')
                val commaIdx = fmt.lastIndexOf(',')
                // For "1234.5", dotIdx is 4 and commaIdx is -1, so "." is used; if neither
                // character occurs, both are -1 and "." is chosen.
                val sep = if (commaIdx > dotIdx) "," else "."

                // Receives the grouping separator, the separator actually found in `fmt`, and the
                // preferred decimal separator `ts`.
                val pretty = fmt.groupedOrDefault(gs, sep, ts)
                binding.titleText.setText(pretty)
            }
            5 -> {
                if (value is InputErrorEvent) {
                    val frag = t as ScientificFragment
                    Toast.makeText(frag.requireContext(), frag.getString(2132017226), Toast.LENGTH_SHORT).show()
                }
            }
            6 -> {
                // A value that is not a HistoryAction throws here.
                val o = value as HistoryAction
                val ok = o is HistoryItemSelectedAction
                val frag = t as HistoryBottomSheetFragment
                if (ok) {
                    // The event is posted before the sheet is dismissed; HistoryAction types other
                    // than the two handled here leave the sheet open.
                    EventBus.getDefault().post(HistoryItemSelectedEvent(o.history))
                    frag.dismissAllowingStateLoss()
                } else if (o is HistoryClearedAction) {
                    EventBus.getDefault().post(ClearAllHistoryEvent)
                    frag.dismissAllowingStateLoss()
                }
            }
            7 -> {
                if (value is ThemeSelectedEvent) {
                    val frag = t as ThemeSelectionBottomSheetFragment
                    // ThemeChangedEvent is posted only when a selection is pending, but the sheet
                    // is dismissed in both cases.
                    if (frag.hasPendingSelection) {
                        EventBus.getDefault().post(ThemeChangedEvent)
                    }
                    frag.dismissAllowingStateLoss()
                }
            }
            8 -> {
                val action = value as UnitsConverterAction
                val ok = action is OpenCurrencyAction
                val frag = t as UnitsConverterBottomSheetFragment
                // Currency, custom-function and generic-converter actions go to fixed destinations
                // with no arguments. Each unit converter passes its UnitType under "unit_type",
                // which ToolbarDestinationListener reads back to set the title.
                if (ok) NavHostFragment.findNavController(frag).navigateSafely(2131361856) else {
                    if (action is OpenCustomFunctionAction) NavHostFragment.findNavController(frag).navigateSafely(2131361858) else {
                        if (action is OpenConverterAction) NavHostFragment.findNavController(frag).navigateSafely(2131361859) else {
                            if (action is OpenAreaConverterAction) {
                                val args = bundleOf(Pair("unit_type", UnitType.AREA))
                                NavHostFragment.findNavController(frag).navigateSafely(R.id.unitConversionFragment, args)
                            } else {
                                if (action is OpenLengthConverterAction) {
                                    val args = bundleOf(Pair("unit_type", UnitType.LENGTH))
                                    NavHostFragment.findNavController(frag).navigateSafely(R.id.unitConversionFragment, args)
                                } else {
                                    if (action is OpenVolumeConverterAction) {
                                        val args = bundleOf(Pair("unit_type", UnitType.VOLUME))
                                        NavHostFragment.findNavController(frag).navigateSafely(R.id.unitConversionFragment, args)
                                    } else {
                                        if (action is OpenTemperatureConverterAction) {
                                            val args = bundleOf(Pair("unit_type", UnitType.TEMPERATURE))
                                            NavHostFragment.findNavController(frag).navigateSafely(R.id.unitConversionFragment, args)
                                        } else {
                                            if (action is OpenWeightConverterAction) {
                                                val args = bundleOf(Pair("unit_type", UnitType.WEIGHT))
                                                NavHostFragment.findNavController(frag).navigateSafely(R.id.unitConversionFragment, args)
                                            } else {
                                                if (action is OpenEnergyConverterAction) {
                                                    val args = bundleOf(Pair("unit_type", UnitType.ENERGY))
                                                    NavHostFragment.findNavController(frag).navigateSafely(R.id.unitConversionFragment, args)
                                                } else {
                                                    if (action is OpenTimeConverterAction) {
                                                        val args = bundleOf(Pair("unit_type", UnitType.TIME))
                                                        NavHostFragment.findNavController(frag).navigateSafely(R.id.unitConversionFragment, args)
                                                    } else {
                                                        if (action is OpenFrequencyConverterAction) {
                                                            val args = bundleOf(Pair("unit_type", UnitType.FREQUENCY))
                                                            // An action that matches none of these types causes
                                                            // no navigation.
                                                            NavHostFragment.findNavController(frag).navigateSafely(R.id.unitConversionFragment, args)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Other kinds are not constructed by the app.
            else -> Unit
        }
    }
}
