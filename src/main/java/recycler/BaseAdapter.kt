package recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a fixed list: each row's holder is a [BaseViewHolder] and is bound with its item,
 * the adapter's click listener and its position.
 */
abstract class BaseAdapter(val items: List<Any?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var itemClickListener: Any? = null

    fun setItemClickListener(listener: Any?) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(items[position], itemClickListener, position)
    }
}
