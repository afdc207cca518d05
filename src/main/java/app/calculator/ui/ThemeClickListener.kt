/*
 * Handles theme-selection clicks by id. Id 0 launches SelectThemeTask in the view model's scope
 * for the position held in the clicked view's tag and marks the theme as changed. Ids 1, 2 and any
 * other set precisionDigits to 0, 1 and 2.
 */
package app.calculator.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import com.garlano.calculator_kotlin.view.activities.ThemeSelectionActivity
import kotlinx.coroutines.launch
import viewmodels.SelectThemeTask

/** OnClickListener bodies for [ThemeSelectionActivity]. */
class ThemeClickListener(
    private val activity: ThemeSelectionActivity,
    private val id: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val b = activity
        when (id) {
            0 -> {
                val tag = v.tag
                // A view whose tag is not an Int is ignored.
                val position = when (tag) {
                    is Int -> tag
                    else -> return
                }
                val vm = b.viewModel
                vm.viewModelScope.launch(block = SelectThemeTask(vm, position, null))
                b.themeChanged = true
            }
            1 -> b.viewModel.precisionDigits = 0
            2 -> b.viewModel.precisionDigits = 1
            else -> b.viewModel.precisionDigits = 2
        }
    }
}
