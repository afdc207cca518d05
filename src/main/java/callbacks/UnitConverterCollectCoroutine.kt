package callbacks

import androidx.lifecycle.whenStarted
import com.garlano.calculator_kotlin.view.fragments.UnitConverterCalculationFragment

/**
 * Runs the unit converter collectors while the fragment's lifecycle is started.
 * [fragment] The fragment whose lifecycle drives the collection.
 */
internal suspend fun collectUnitConverterState(fragment: UnitConverterCalculationFragment) {
    // The block runs only while the fragment lifecycle is at least STARTED. It is suspended below
    // that and cancelled once the lifecycle is destroyed.
    fragment.lifecycle.whenStarted {
        unitConverterCollectBlock(fragment)
    }
}
