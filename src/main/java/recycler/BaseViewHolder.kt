package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row holder that [BaseAdapter] binds with the row's item, click listener and position. */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: Any?, listener: Any?, position: Int?)
}
