/*
 * A suspending block that passes its owner dialog to ActionMenuDialog.collectItems.
 */
package app.currency.dialog

import kotlinx.coroutines.CoroutineScope

class OwnerResumeCoroutine(val owner: ActionMenuDialog) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    ActionMenuDialog.collectItems(owner)
  }
}
