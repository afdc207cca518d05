/*
 * Supplies history rows: the items go to BaseAdapter, and every new row inflates a
 * HistoryItemBinding and wraps it in a HistoryViewHolder that reads the four optional colors from
 * this adapter.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calculator.databinding.HistoryItemBinding
import app.history2.OperationHistory
import recycler.BaseAdapter

class HistoryAdapter(listItems: ArrayList<Any?>,
                     val textColor: Int?, val resultColor: Int?, val iconColor: Int?, val backgroundColor: Int?) : BaseAdapter(listItems) {

    /** Told which row was long-pressed, before its delete / share menu opens; a tapped row is clicked. */
    interface HistoryAdapterOnClickListener : View.OnClickListener {
        fun onLongClickListener(index: Int, operation: OperationHistory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        // Passing false leaves attaching the row to the RecyclerView, which adds it itself.
        val binding = HistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryViewHolder(this, binding)
    }
}
