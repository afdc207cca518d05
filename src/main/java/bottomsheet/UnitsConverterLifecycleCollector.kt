/*
 * Collects units-converter events only while the fragment's view lifecycle is at least STARTED,
 * cancelling on its destruction.
 */
package bottomsheet

import androidx.lifecycle.whenStarted
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.UnitsConverterBottomSheetFragment

suspend fun UnitsConverterLifecycleCollector(fragment: UnitsConverterBottomSheetFragment) {
    fragment.viewLifecycleOwner.lifecycle.whenStarted {
        UnitsConverterFlowCollector(fragment)
    }
}
