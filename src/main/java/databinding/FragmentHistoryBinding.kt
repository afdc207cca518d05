/*
 * Inflates the fragment_history layout and keeps its root FrameLayout and its RecyclerView
 * together.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.garlano.calculator_kotlin.R

/** View binding of fragment_history (the form of the generated view-binding class). */
class FragmentHistoryBinding(val root: FrameLayout, val recycler: RecyclerView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHistoryBinding {
            // Inflated with attachToRoot false so that inflate returns the layout's own root for
            // the cast; with true it would return the parent.
            val root = inflater.inflate(R.layout.fragment_history, parent, false) as FrameLayout
            // Attaching is done by hand when asked; with a null parent nothing is attached.
            if (attachToParent) parent?.addView(root)
            return FragmentHistoryBinding(root, root.findViewById(R.id.recycler))
        }
    }
}
