/*
 * Suspends while passing every units-converter view model event to an EventCollector built with
 * code 8.
 */
package bottomsheet

import com.garlano.calculator_kotlin.view.fragments.bottomsheet.UnitsConverterBottomSheetFragment
import app.calculator.ui.EventCollector

suspend fun UnitsConverterFlowCollector(fragment: UnitsConverterBottomSheetFragment) {
    fragment.viewModel.value.events.collect(
        EventCollector(fragment, 8),
    )
}
