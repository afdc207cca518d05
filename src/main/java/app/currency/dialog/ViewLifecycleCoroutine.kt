package app.currency.dialog

import androidx.lifecycle.g0_2
import kotlinx.coroutines.CoroutineScope

class ViewLifecycleCoroutine(val owner: ActionMenuDialog) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val lifecycleOwner = owner.viewLifecycleOwner
    // viewLifecycleOwner exists only while the dialog has a view; reading it earlier throws.
    g0_2.m(lifecycleOwner, LifecycleBlock(owner))
  }
}
