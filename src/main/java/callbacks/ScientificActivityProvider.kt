package callbacks

import com.garlano.calculator_kotlin.view.fragments.ScientificFragment

/** Supplies the activity's view-model store, creation extras or factory (kinds 0-2), otherwise the fragment itself. */
class ScientificActivityProvider(
    private val fragment: ScientificFragment,
    private val kind: Int
) : () -> Any {
    /**
     * Kinds 0-2 read from the hosting activity, so view models created with them are scoped to the
     * activity. requireActivity throws if the fragment is detached.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().getViewModelStore()
        1 -> fragment.requireActivity().getDefaultViewModelCreationExtras()
        2 -> fragment.requireActivity().getDefaultViewModelProviderFactory()
        else -> fragment
    }
}
