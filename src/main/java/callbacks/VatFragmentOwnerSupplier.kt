package callbacks

import com.garlano.calculator_kotlin.view.fragments.CalculatorVATFragment

/**
 * Provides Android components through a compact branch index.
 * [fragment] The fragment whose activity's view model components are supplied.
 * [selector] 0: view model store, 1: creation extras, 2: view model factory, otherwise the fragment itself.
 */
class VatFragmentOwnerSupplier(private val fragment: CalculatorVATFragment, private val selector: Int) : () -> Any {
    /**
     * requireActivity throws when detached. These activity components give activity-scoped, shared
     * view models.
     */
    override fun invoke() = when (selector) {
    0 -> fragment.requireActivity().viewModelStore
	1 -> fragment.requireActivity().defaultViewModelCreationExtras
	2 -> fragment.requireActivity().defaultViewModelProviderFactory
	else -> (fragment)
}
}
