/*
 * Runs LifecycleBlock each time the dialog's view lifecycle reaches STARTED, cancels it when the
 * view drops below STARTED, and suspends until the view is destroyed.
 */
package app.currency.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class ViewLifecycleCoroutine(val owner: ActionMenuDialog) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val lifecycleOwner = owner.viewLifecycleOwner
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, LifecycleBlock(owner))
  }
}
