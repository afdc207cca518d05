/*
 * Shows IconItem rows, each an icon and a title tinted by iconTint and textTint. Items live in an
 * AsyncListDiffer, so the item count and binding read differ.currentList, and new lists are diffed
 * against it. Each row is inflated and its two child views are looked up by id; a missing one
 * throws with its resource name.
 */
package app.adapter

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import rows.IconRowBinding
import callbacks.ListCallback
import icons.IconItem
import recycler.BindingViewHolder

class IconListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both tints are color resource ids resolved with ContextCompat.getColor at bind time, so they
     * must hold real ids before any row binds.
     */
    var iconTint = 0
    var textTint = 0

    var callback: ListCallback? = null

    val differ = AsyncListDiffer(this, diffUtilCallback)

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558663, parent, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131362905
        val iconView = ViewBindings.findChildViewById<View>(view, 2131362905) as ImageView?
        if (iconView != null) {
            missingId = 2131362906
            val textView = ViewBindings.findChildViewById<View>(view, 2131362906) as TextView?
            if (textView != null) {
                // onBindViewHolder expects the icon as the binding's first entry and the text as
                // its second.
                val binding = IconRowBinding(view as ConstraintLayout, iconView, textView)
                return BindingViewHolder(this, binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder
        val item = differ.currentList[position]

        // Element properties
        val binding = holder.binding
        val context = (binding.root as ConstraintLayout).context

        // Icon
        (binding.first as ImageView).apply {
            // item.icon is a drawable resource id; the color filter then recolors it with
            // iconTint.
            setImageResource(item.icon)
            setColorFilter(ContextCompat.getColor(context, iconTint))
        }

        // Text
        (binding.second as TextView).apply {
            text = item.title
            setTextColor(ContextCompat.getColor(context, textTint))
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as BindingViewHolder
    }

    companion object {
        // Items are compared by equality
        private val diffUtilCallback = object : DiffUtil.ItemCallback<IconItem>() {
            // With full equality as identity, a changed item counts as a removal plus an insertion
            // rather than an in-place update, so areContentsTheSame is reached only for items that
            // are already equal.
            override fun areItemsTheSame(oldItem: IconItem, newItem: IconItem): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: IconItem, newItem: IconItem): Boolean = oldItem == newItem
        }
    }
}
