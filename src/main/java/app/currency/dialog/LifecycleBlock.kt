package app.currency.dialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** While the dialog's view is started: renders the rating state and handles the answers. */
class LifecycleBlock(val owner: ActionMenuDialog) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    scope.launch(block = OwnerResumeCoroutine(owner))
    scope.launch(block = StateFlowCollectorCoroutine(owner))
  }
}
