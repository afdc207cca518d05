/*
 * Drops adapter references when the observed lifecycle is destroyed.
 */
package bottomsheet

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.UnitsConverterBottomSheetFragment

class UnitsConverterLifecycleObserver(
    private val fragment: UnitsConverterBottomSheetFragment,
) : DefaultLifecycleObserver {
    /**
     * Clearing both the fragment field and the RecyclerView's adapter leaves neither holding the
     * old adapter; binding must still be reachable here.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        fragment.adapter = null
        fragment.binding.recyclerView.adapter = null
    }
}
