package callbacks

import com.garlano.calculator_kotlin.view.fragments.CurrencyFragment

/**
 * Provides Android components through a compact branch index.
 * [fragment] The fragment whose activity's view model components are supplied.
 * [selector] 0: view model store, 1: creation extras, 2: view model factory, otherwise the fragment itself.
 */
class CurrencyOwnerSupplier(private val fragment: CurrencyFragment, private val selector: Int) : () -> Any {
    /**
     * requireActivity throws when detached. These activity components make the resulting view
     * models activity-scoped and shared.
     */
    override fun invoke() = when (selector) {
    0 -> fragment.requireActivity().viewModelStore
	1 -> fragment.requireActivity().defaultViewModelCreationExtras
	2 -> fragment.requireActivity().defaultViewModelProviderFactory
	else -> (fragment)
}
}
