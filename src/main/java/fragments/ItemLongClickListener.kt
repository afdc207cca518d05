/*
 * A long press sends a ClearKey to the calculator input handler, then asks the fragment for haptic
 * feedback.
 */
package fragments

import android.view.View
import keys.ClearKey
import app.calculator.viewmodel.CalculatorViewModel

class ItemLongClickListener(val fragment: ThemeFragment) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val sheet = ClearKey()
        CalculatorViewModel.handleInput(fragment.preferences, sheet)
        fragment.performHaptic(sheet, v)
        // Returning true marks the long press as handled.
        return true
    }
}
