package callbacks

import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment

/**
 * Same index scheme as the settings supplier: 0 store, 1 extras, 2 factory, anything else the
 * fragment.
 */
class AgeCalculatorOwnerSupplier(
    val ageCalculatorFragment: AgeCalculatorFragment,
    val index: Int
) : () -> Any {

    // Supplies the activity-scoped view model store, extras and factory, or the fragment itself.
    override fun invoke(): Any {
        return when (index) {
            // The store is owned by the activity, so the view model survives this fragment being
            // replaced. requireActivity throws while detached.
            0 -> ageCalculatorFragment.requireActivity().viewModelStore
            1 -> ageCalculatorFragment.requireActivity().defaultViewModelCreationExtras
            2 -> ageCalculatorFragment.requireActivity().defaultViewModelProviderFactory
            else -> ageCalculatorFragment
        }
    }
}
