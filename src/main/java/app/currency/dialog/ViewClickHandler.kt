/*
 * Click listener chosen by kind: kinds 0 to 4 pass that same number to selectRating as a
 * zero-based star index, kind 5 dismisses the dialog, and any other kind runs
 * RaterCounterCoroutine.
 */
package app.currency.dialog

import android.view.View
import androidx.lifecycle.viewModelScope
import app.calculator.RaterCounterCoroutine
import kotlinx.coroutines.launch

class ViewClickHandler(val owner: ActionMenuDialog?, val kind: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> (owner as ActionMenuDialog).mainViewModel.selectRating(0)
      1 -> (owner as ActionMenuDialog).mainViewModel.selectRating(1)
      2 -> (owner as ActionMenuDialog).mainViewModel.selectRating(2)
      3 -> (owner as ActionMenuDialog).mainViewModel.selectRating(3)
      4 -> (owner as ActionMenuDialog).mainViewModel.selectRating(4)
      5 -> (owner as ActionMenuDialog).dismissAllowingStateLoss()
      else -> {
        val viewModel = (owner as ActionMenuDialog).mainViewModel
        // Launched in the view model's scope rather than the dialog's.
        viewModel.viewModelScope.launch(block = RaterCounterCoroutine(viewModel))
      }
    }
  }
}
