package callbacks

import com.garlano.calculator_kotlin.view.fragments.CurrencyFragment

/**
 * Runs the currency screen's update pass.
 * [fragment] The currency fragment whose helper pass is delegated.
 */
internal suspend fun updateCurrencyFragment(fragment: CurrencyFragment) {
    fragment.collectConverted()
}
