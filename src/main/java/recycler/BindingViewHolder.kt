package recycler

import androidx.recyclerview.widget.RecyclerView
import app.adapter.IconListAdapter
import rows.IconRowBinding

/** A row of IconListAdapter: a click hands the row's item to the adapter's callback. */
class BindingViewHolder(adapter: IconListAdapter, val binding: IconRowBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) adapter.callback?.onItemClick(adapter.differ.currentList[position])
        }
    }
}
