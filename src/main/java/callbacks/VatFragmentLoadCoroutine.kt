package callbacks

import com.garlano.calculator_kotlin.view.fragments.CalculatorVATFragment

/**
 * Runs the VAT fragment's load pass.
 * [fragment] The VAT fragment whose helper pass is delegated.
 */
internal suspend fun loadVatFragment(fragment: CalculatorVATFragment) {
    // Forwards to a class-level helper that takes the fragment explicitly.
    CalculatorVATFragment.loadState(fragment)
}
