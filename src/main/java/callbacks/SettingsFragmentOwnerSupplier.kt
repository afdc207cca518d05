package callbacks

import com.garlano.calculator_kotlin.view.fragments.SettingsFragment

/**
 * Index 0 gives the store, 1 the extras and 2 the factory. Any other index gives the fragment.
 */
class SettingsFragmentOwnerSupplier(
    val settingsFragment: SettingsFragment,
    val index: Int
) : () -> Any {

    // Supplies the activity-scoped view model store, extras and factory, or the fragment itself.
    override fun invoke(): Any {
        return when (index) {
            // requireActivity throws IllegalStateException when this is called while the fragment
            // is detached.
            0 -> settingsFragment.requireActivity().viewModelStore
            1 -> settingsFragment.requireActivity().defaultViewModelCreationExtras
            2 -> settingsFragment.requireActivity().defaultViewModelProviderFactory
            else -> settingsFragment
        }
    }
}
