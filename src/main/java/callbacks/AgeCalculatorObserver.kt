package callbacks

import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment

/**
 * Collects the AgeCalculatorFragment's calculator state.
 */
suspend fun AgeCalculatorFragment.observeCalculatorState() = AgeCalculatorFragment.collectCalculatorState(this)
