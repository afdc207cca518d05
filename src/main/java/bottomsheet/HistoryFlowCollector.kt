/*
 * Suspends while passing every history view model event to an EventCollector built with code 6,
 * until the flow ends or the caller is cancelled.
 */
package bottomsheet

import com.garlano.calculator_kotlin.view.fragments.bottomsheet.HistoryBottomSheetFragment
import app.calculator.ui.EventCollector

suspend fun HistoryFlowCollector(fragment: HistoryBottomSheetFragment) {
    fragment.viewModel.value.events.collect(
        EventCollector(fragment, 6),
    )
}
