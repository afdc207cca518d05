/*
 * Supplies the values a view model delegate asks for, chosen by kind.
 */
package bottomsheet

import com.garlano.calculator_kotlin.view.fragments.bottomsheet.UnitsConverterBottomSheetFragment

class ViewModelStoreSupplier(
    private val fragment: UnitsConverterBottomSheetFragment,
    private val kind: Int, // 0 = viewModelStore, 1 = defaultViewModelCreationExtras, 2 = defaultViewModelProviderFactory, else = the fragment
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Kinds 0 to 2 come from the host activity, scoping the view model to it; requireActivity
        // throws IllegalStateException if the fragment is detached.
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
