/*
 * Routes clicks on history sheet controls to the view model. Action 0 launches skip() and any
 * other value launches restore(), both in the view model's own scope, so the work outlives the
 * click.
 */
package bottomsheet

import android.view.View
import androidx.lifecycle.viewModelScope
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.HistoryBottomSheetFragment
import kotlinx.coroutines.launch

class HistoryClickListener(
    val fragment: HistoryBottomSheetFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.viewModel.value.viewModelScope.launch { fragment.viewModel.value.skip() }
            else -> fragment.viewModel.value.viewModelScope.launch { fragment.viewModel.value.restore() }
        }
    }
}
