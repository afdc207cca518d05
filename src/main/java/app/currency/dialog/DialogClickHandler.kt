/*
 * For kind 0, dismisses the target ConfirmDeleteHistoryDialogFragment, allowing state loss, on any
 * button click; other kinds do nothing.
 */
package app.currency.dialog

import android.content.DialogInterface
import com.garlano.calculator_kotlin.view.fragments.dialog.ConfirmDeleteHistoryDialogFragment

class DialogClickHandler(val target: Any?, val kind: Int) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (kind) {
      0 -> (target as ConfirmDeleteHistoryDialogFragment).dismissAllowingStateLoss()
    }
  }
}
