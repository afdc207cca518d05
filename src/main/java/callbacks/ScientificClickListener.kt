/*
 * Dispatches clicks on the scientific calculator screen by kind code. Key ids become input actions
 * through DurationConverter. Convert, evaluate, recalculate and reset launch coroutines in the
 * view model's scope on the current input read as a double. The other kinds navigate, toggle the
 * angle-mode preference or the loading flag, rotate the activity or paste memory.
 */
package callbacks

import android.app.Application
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.calculator.ConvertCoroutine
import app.calculator.EvaluateCoroutine
import app.calculator.RecalculateCoroutine
import app.calculator.ResetCoroutine
import keys.EqualsKey
import app.calculator.viewmodel.CalculatorViewModel
import app.calculator.viewmodel.KeyPressHandler
import app.model.AbstractValueSource
import app.time.DurationConverter
import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.view.fragments.ScientificFragment
import kotlinx.coroutines.launch

class ScientificClickListener(val fragment: ScientificFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val id = view.id
                val mode = fragment.preferences.isLoading
                // The loading flag is passed as a nullable Boolean, so fromId receives null while
                // the LiveData holds no value.
                DurationConverter.fromId(id, mode?.value as Boolean?)?.let { action ->
                    CalculatorViewModel.handleInput(fragment.preferences, action)
                }
            }
            1 -> {
                val vm = fragment.preferences
                // When readDefaultValue returns null, the conversion runs on 0.0.
                val cv = AbstractValueSource.readDefaultValue(fragment.preferences.inputValue) ?: 0.0
                vm.viewModelScope.launch(block = ConvertCoroutine(vm, cv, null))
            }
            2 -> {
                // Flip the stored 0/1 mode
                val store = fragment.preferences.repository.localSource().preferenceStore
                val prefs = store.prefs
                val key = store.modeKey
                // The subtraction swaps the mode: 0 becomes 1 and 1 becomes 0, and a missing key
                // reads as 0, so the first click stores 1.
                val newVal = 1 - prefs.getInt(key, 0)
                val editor = store.prefs.edit()
                editor.putInt(key, newVal)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so kind 5 reads the new mode immediately.
                editor.apply()
            }
            3 -> {
                fragment.findNavController().navigate(R.id.scientificToConversion)
            }
            4 -> {
                fragment.findNavController().navigate(R.id.scientificToAge)
            }
            5 -> {
                val vm = fragment.preferences
                val key = EqualsKey()
                val store = fragment.preferences.repository.localSource().preferenceStore
                // "=" evaluates with the stored angle mode that kind 2 flips (0 is degrees).
                val mode = store.prefs.getInt(store.modeKey, 0)
                // The key press is launched, not awaited, so the haptic check and the
                // recalculation below do not wait for it to complete.
                vm.viewModelScope.launch { KeyPressHandler(key, vm, mode).run() }
                // Haptic feedback needs an Application context and the haptic setting from the
                // settings view model's store, which defaults to false; an exception is printed
                // and swallowed, so the recalculation still runs.
                val app = view.context.applicationContext as? Application
                if (app != null) {
                    val settingsStore = fragment.settings.repository.localSource().preferenceStore
                    if (settingsStore.prefs.getBoolean(settingsStore.hapticKey, false)) {
                        try {
                            view.performHapticFeedback(1, 2)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                val vm2 = fragment.preferences
                val cv2 = AbstractValueSource.readDefaultValue(fragment.preferences.inputValue) ?: 0.0
                // After the equals key is queued, the result is recalculated from the current
                // input, defaulting to 0.0.
                vm2.viewModelScope.launch(block = RecalculateCoroutine(vm2, cv2, null))
            }
            6 -> {
                fragment.findNavController().navigate(R.id.scientificToFractions)
            }
            7 -> {
                fragment.findNavController().navigate(R.id.scientificToHex)
            }
            8 -> {
                fragment.findNavController().navigate(R.id.scientificToBin)
            }
            9 -> {
                // Switch between landscape and portrait
                if (fragment.resources.configuration.orientation == 2) {
                    fragment.requireActivity().requestedOrientation = 1
                } else {
                    fragment.requireActivity().requestedOrientation = 0
                }
            }
            10 -> {
                val vm = fragment.preferences
                val mode = vm.isLoading
                // A null value stays null, so the flag toggles only once it holds a Boolean.
                val current = mode.value as Boolean?
                mode.value = current?.let { !it }
            }
            11 -> {
                val vm = fragment.preferences
                vm.viewModelScope.launch(block = ResetCoroutine(vm, null))
            }
            12 -> {
                // Feed every digit and decimal separator of the memory in as key presses, as a paste does
                fragment.onPaste(fragment.preferences.memoryText())
            }
            else -> {
                val vm = fragment.preferences
                val v = AbstractValueSource.readDefaultValue(fragment.preferences.inputValue) ?: 0.0
                // Every kind not matched above, including unexpected values, evaluates the current
                // input.
                vm.viewModelScope.launch(block = EvaluateCoroutine(vm, v, null))
            }
        }
    }
}
