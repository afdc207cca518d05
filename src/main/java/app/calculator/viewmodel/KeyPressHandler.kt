/*
 * Applies one key press to the state of a CalculatorViewModel. run drops a backspace when the
 * expression text is empty, then counts the press and notifies the interstitial trigger. Equals
 * evaluates the formula, records the operation through OperationTracker and replaces the tokens
 * with the rounded result; other keys go to the formula, whose title is copied into eventLiveData.
 * Equals or a closing parenthesis on a formula that is not enabled emits InputErrorEvent instead.
 */
package app.calculator.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import app.calc.NumberInput
import app.calc.Operator
import keypad.ActionSheet
import keys.BackspaceKey
import keys.ClearKey
import keys.EqualsKey
import keys.OperatorKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rules.TriggerEvent
import util.NumberRounding
import util.UsageStats
import java.util.Locale

class KeyPressHandler(
    private val input: ActionSheet,
    private val viewModel: CalculatorViewModel,
    private val index: Int?
) {
    suspend fun run() {
        // This return comes before the counter, so a backspace on null or empty text is not
        // counted as a press.
        if (input is BackspaceKey) {
            val text = viewModel.eventLiveData.value
            if (text == null || text.length == 0) {
                return
            }
        }

        UsageStats.keyPresses++

        viewModel.settingsStore.onEvent(
            TriggerEvent.KEY_PRESS
        )

        if (input is EqualsKey) {
            // Attach crash report keys before evaluating
            FirebaseCrashlytics.getInstance().setCustomKeys {
                key("formula_enabled", viewModel.formula.isEnabled())
            }

            if (viewModel.formula.isEnabled()) {
                val value = viewModel.formula.getValue(index)
                val formatted = value?.toDouble()?.let {
                    viewModel.formatNumber(it)
                }

                // OperationTracker runs on the IO dispatcher; run then resumes in its caller's
                // context.
                withContext(Dispatchers.IO) {
                    OperationTracker(viewModel).track()
                }

                // Read precision setting
                val store = viewModel.repository.localSource().preferenceStore
                val precisionText = store.prefs.getString(store.precisionKey, "5")
                val precision = (precisionText ?: "5").toInt()

                // Round result and rebuild formula
                viewModel.formula.dirty = true
                // This second getValue, after dirty is set and performOperation has run, gives the
                // value that is rounded.
                val resultValue = viewModel.formula.getValue(index)
                val rounded = resultValue?.let { value ->
                    NumberRounding.round(value, precision)
                }

                val tokens = viewModel.formula.tokens
                tokens.clear()
                if (rounded != null) {
                    val token = NumberInput()
                    // Fifteen decimals in US locale, then trailing zeros and a bare point trimmed:
                    // 3.0 gives "3.000000000000000", then "3.", then "3".
                    token.mantissa = String.format(Locale.US, "%.15f", rounded)
                        .trimEnd('0')
                        .trimEnd('.')
                    tokens.add(token)
                }

                // === UI Update ===
                viewModel.displayValue.value = formatted ?: "0.0"
                // The display gets the formatted first value, while the tokens now hold only the
                // rounded one.
                viewModel.eventLiveData.value = ""
            } else {
                // Formula not enabled
                viewModel.inputFlow.emit(InputErrorEvent)
            }
        } else {
            // Handle other inputs (numbers, operators, etc.)
            if (input is ClearKey) {
                viewModel.displayValue.value = "0.0"
            }

            // Special case: closing parenthesis when formula disabled
            if (input is OperatorKey &&
                input.operation == Operator.CLOSE &&
                !viewModel.formula.isEnabled()
            ) {
                viewModel.inputFlow.emit(
                    InputErrorEvent
                )
                return
            }

            // General input handling
            viewModel.formula.supportsKey(input)
            val title = viewModel.formula.getTitle()
            viewModel.eventLiveData.value = title
        }
    }
}
