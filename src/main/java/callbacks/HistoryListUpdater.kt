/*
 * Reacts to value changes for the history screen, with a kind code choosing the reaction. Kind 0
 * shows the new list and cross-fades between the empty-state view and the recycler view. Kind 1
 * reloads the items from the view model's history LiveData, but only when the new list is non-null
 * and non-empty. Any other kind reloads them unconditionally.
 */
package callbacks

import app.calculator.view.animation.FadeListener
import app.functional.OnValueChanged
import com.garlano.calculator_kotlin.view.fragments.HistoryFragment
import kotlin.jvm.internal.Lambda

class HistoryListUpdater(val fragment: HistoryFragment, val kind: Int) : Lambda<Any>(1), OnValueChanged {
    override fun invoke(newVal: Any?): Any {
        when (kind) {
            0 -> {
                val list = newVal as List<*>
                // binding!! throws if the fragment's view binding is null, so kind 0 must only
                // fire while the fragment's view exists.
                val binding = fragment.binding!!
                fragment.setItems(ArrayList(list))
                val emptyView = binding.emptyView
                val rv = binding.recyclerView
                // Cross-fade between the empty-state text and the list
                if (list.isEmpty()) {
                    emptyView.alpha = 0f
                    emptyView.visibility = 0
                    emptyView.animate().alpha(1f).setDuration(300).setListener(null)
                    rv.animate().alpha(0f).setDuration(300).setListener(FadeListener(rv, 5))
                } else {
                    rv.alpha = 0f
                    rv.visibility = 0
                    rv.animate().alpha(1f).setDuration(300).setListener(null)
                    emptyView.animate().alpha(0f).setDuration(300).setListener(FadeListener(emptyView, 5))
                }
                return Unit
            }
            1 -> {
                val list = newVal as List<*>?
                list?.takeIf { it.isNotEmpty() }?.let {
                    // The new value only decides whether to reload; the items shown come from
                    // historyLiveData, not from newVal.
                    val items = fragment.getViewModel().historyLiveData.value as List<*>?
                    fragment.setItems(items?.let { arr -> ArrayList(arr) })
                }
                return Unit
            }
            else -> {
                newVal as String?
                val items = fragment.getViewModel().historyLiveData.value as List<*>?
                fragment.setItems(items?.let { arr -> ArrayList(arr) })
                return Unit
            }
        }
    }
}
