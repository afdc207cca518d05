/*
 * Supplies, by kind code, the hosting activity's ViewModelStore, default creation extras or
 * default factory, or else the fragment itself, so a view model lookup can use the activity's
 * scope; requireActivity throws if the fragment is detached.
 */
package callbacks

import com.garlano.calculator_kotlin.view.fragments.HistoryFragment
import kotlin.jvm.internal.Lambda

class HistoryStoreSupplier(val fragment: HistoryFragment, val kind: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> return fragment.requireActivity().viewModelStore
            1 -> return fragment.requireActivity().defaultViewModelCreationExtras
            2 -> return fragment.requireActivity().defaultViewModelProviderFactory
            else -> return fragment
        }
    }
}
