/*
 * Builds rows whose layout is fixed by the constructor's viewType. Value 0 builds a four-view
 * RowBinding through id lookups and wraps it in a TextRowHolder, and any other value builds a
 * ResultRowBinding and wraps it in a ThemeViewHolder. The items are handed to BaseAdapter.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.calculator.databinding.ResultRowBinding
import recycler.BaseAdapter
import rows.RowBinding

class ViewTypeAdapter(listItems: List<Any?>, val viewType: Int) : BaseAdapter(listItems) {

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        // The position parameter is not consulted; the viewType fixed at construction decides
        // every row.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558451, parent, false)
                val layout = view as ConstraintLayout
                // Id of the view being looked up, reported if it is missing
                var missingId = 2131362079
                // Lookups run in order and stop at the first missing view, and missingId then
                // names that view in the exception.
                val firstView = ViewBindings.findChildViewById<View>(view, 2131362079) as TextView?
                if (firstView != null) {
                    missingId = 2131362080
                    val secondView = ViewBindings.findChildViewById<View>(view, 2131362080) as TextView?
                    if (secondView != null) {
                        missingId = 2131362081
                        val thirdView = ViewBindings.findChildViewById<View>(view, 2131362081) as TextView?
                        if (thirdView != null) {
                            missingId = 2131362931
                            // The fourth view only has to exist; it is not cast to any type.
                            val fourthView = ViewBindings.findChildViewById<View>(view, 2131362931)
                            if (fourthView != null) {
                                val binding = RowBinding(layout, firstView, secondView, thirdView, fourthView)
                                return TextRowHolder(binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                // The generated binding does its own child lookups here.
                val binding = ResultRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ThemeViewHolder(binding)
            }
        }
    }
}
