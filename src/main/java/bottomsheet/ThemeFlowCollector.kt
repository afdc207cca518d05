/*
 * Suspends while passing every precisionEvent value to an EventCollector built with code 7.
 */
package bottomsheet

import com.garlano.calculator_kotlin.view.fragments.bottomsheet.ThemeSelectionBottomSheetFragment
import app.calculator.ui.EventCollector

suspend fun ThemeFlowCollector(fragment: ThemeSelectionBottomSheetFragment) {
    fragment.viewModel.precisionEvent.collect(
        EventCollector(fragment, 7),
    )
}
