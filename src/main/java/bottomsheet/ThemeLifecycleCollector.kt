/*
 * Uses the fragment's own lifecycle rather than its view lifecycle, so collection pauses below
 * STARTED and ends when the fragment itself is destroyed.
 */
package bottomsheet

import androidx.lifecycle.whenStarted
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.ThemeSelectionBottomSheetFragment

suspend fun ThemeLifecycleCollector(fragment: ThemeSelectionBottomSheetFragment) {
    fragment.lifecycle.whenStarted {
        ThemeFlowCollector(fragment)
    }
}
