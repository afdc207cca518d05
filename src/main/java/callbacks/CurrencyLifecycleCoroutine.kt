package callbacks

import androidx.lifecycle.whenStarted
import com.garlano.calculator_kotlin.view.fragments.CurrencyFragment

/**
 * Runs the currency screen's collectors while its lifecycle is started.
 * [fragment] The currency fragment whose lifecycle drives the collection.
 */
internal suspend fun observeCurrencyLifecycle(fragment: CurrencyFragment) {
    // This is tied to the fragment lifecycle, not the view lifecycle, so collection can continue
    // while no view exists.
    with(fragment) {
        lifecycle.whenStarted {
            currencyCollectBlock(fragment)
        }
    }
}
