/*
 * Runs history event collection only while the fragment's view lifecycle is at least STARTED,
 * pausing below it and cancelling when that lifecycle is destroyed.
 */
package bottomsheet

import androidx.lifecycle.whenStarted
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.HistoryBottomSheetFragment

suspend fun HistoryLifecycleCollector(fragment: HistoryBottomSheetFragment) {
    fragment.viewLifecycleOwner.lifecycle.whenStarted {
        HistoryFlowCollector(fragment)
    }
}
