package callbacks

import androidx.lifecycle.whenStarted
import com.garlano.calculator_kotlin.view.fragments.CalculatorVATFragment

/**
 * Runs the VAT fragment's collectors while its view lifecycle is started.
 * [fragment] The VAT fragment whose view lifecycle drives the collection.
 */
internal suspend fun observeVatViewLifecycle(fragment: CalculatorVATFragment) {
    // This uses the view lifecycle, so collection pauses below STARTED and is cancelled when the
    // view is destroyed.
    fragment.viewLifecycleOwner.whenStarted {
        vatCollectBlock(fragment)
    }
}
