/*
 * Handles clicks for several unrelated screens and helpers, casting target to the type that the
 * kind code implies, so a mismatched pair fails with ClassCastException only at click time.
 * History items open the detail screen with the clicked view's tag as the selected operation.
 * Theme keys map the view id to an input action. The remaining kinds clear a field, fire a trigger
 * or toggle password masking.
 */
package callbacks

import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.navigation.fragment.findNavController
import app.calculator.view.helpers.ActionTrigger
import app.calculator.view.helpers.ClearableField
import app.calculator.view.helpers.PasswordToggle
import fragments.ThemeFragment
import app.calculator.viewmodel.CalculatorViewModel
import app.history2.OperationHistory
import app.time.DurationConverter
import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.view.fragments.HistoryFragment

/** Shared click listener; [kind] selects the action and the type of [target]. */
class MultiClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val f = target as HistoryFragment
                // as? leaves selectedOperation null when the tag is missing or is not an
                // OperationHistory, and navigation still goes ahead.
                f.selectedOperation = view.tag as? OperationHistory
                f.findNavController().navigate(R.id.historyToHistoryDetail)
            }
            1 -> {
                val f = target as ThemeFragment
                // A null action from fromId makes the click a no-op, with no input and no haptic
                // feedback.
                DurationConverter.fromId(view.id, false)?.let { action ->
                    CalculatorViewModel.handleInput(f.preferences, action)
                    f.performHaptic(action, view)
                }
            }
            2 -> {
                val f = target as ClearableField
                f.input?.apply {
                    // refresh runs only when input is non-null, after its text has been cleared.
                    text?.clear()
                    f.refresh()
                }
            }
            3 -> {
                val f = target as ActionTrigger
                f.trigger()
            }
            4 -> {
                val t = target as PasswordToggle
                t.display?.let {
                    // Keep the cursor where it was while switching between hidden and plain text
                    val selectionEnd = it.selectionEnd
                    if (t.display?.transformationMethod is PasswordTransformationMethod) {
                        t.display?.transformationMethod = null
                    } else {
                        t.display?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when the field has no selection, so the cursor is
                    // restored only for a real position.
                    if (selectionEnd >= 0) {
                        t.display?.setSelection(selectionEnd)
                    }
                    t.refresh()
                }
            }
            // Other kinds are not constructed by the app.
            else -> Unit
        }
    }
}
