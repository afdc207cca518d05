package callbacks

import com.garlano.calculator_kotlin.view.fragments.CalculatorVATFragment

/**
 * Runs the VAT fragment's refresh pass.
 * [fragment] The VAT fragment whose helper pass is delegated.
 */
internal suspend fun refreshVatFragment(fragment: CalculatorVATFragment) {
    // Forwards to a class-level helper that takes the fragment explicitly.
    CalculatorVATFragment.refreshState(fragment)
}
