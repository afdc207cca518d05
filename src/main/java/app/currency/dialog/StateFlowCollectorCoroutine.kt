/*
 * Collects the owner view model's rateEvents with a UiStateCollector in event mode, suspending
 * until collection ends or is cancelled.
 */
package app.currency.dialog

import kotlinx.coroutines.CoroutineScope

class StateFlowCollectorCoroutine(val owner: ActionMenuDialog) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val viewModel = owner.mainViewModel
    viewModel.rateEvents.collect(UiStateCollector(owner, 1))
  }
}
