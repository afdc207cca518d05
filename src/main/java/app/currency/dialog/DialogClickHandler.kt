package app.currency.dialog

import android.content.DialogInterface
import com.garlano.calculator_kotlin.view.fragments.dialog.ConfirmDeleteHistoryDialogFragment
import com.tappx.a.f1_2
import com.vungle.ads.internal.presenter.x_2

/**
 * One listener serves several dialogs: kind picks the action, and target must have the type that
 * kind casts to, or the cast throws.
 */
class DialogClickHandler(val target: Any?, val kind: Int) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (kind) {
      0 -> (target as ConfirmDeleteHistoryDialogFragment).dismissAllowingStateLoss()
      1 -> f1_2.b(target as Runnable?, dialog, which)
      else -> x_2.a(target as x_2?, dialog, which)
    }
  }
}
