package app.adapter

import H.c_2
import android.view.View
import app.calculator.R
import app.calculator.databinding.HistoryItemBinding
import app.history2.OperationHistory
import recycler.BaseViewHolder

class HistoryViewHolder(val adapter: HistoryAdapter, binding: HistoryItemBinding) : BaseViewHolder(binding.root) {
    val nameView = binding.historyItemDisplayText
    val resultView = binding.historyItemResultText
    val iconView = binding.menuHistoryItem
    val rootView = binding.view

    init {
        itemView.tag = this
    }

    override fun bind(item: Any?, listener: Any?, position: Int?) {
        // The cast smart-casts item for the rest of bind; any other type throws
        // ClassCastException.
        item as OperationHistory

        // Text
        nameView.text = item.displayText
        resultView.text = item.resultText

        // Each adapter color is a color resource id; a null one falls back to the matching default
        // theme color.
        nameView.setTextColor(c_2.getColor(itemView.context, adapter.textColor ?: R.color.theme_default_option_text))
        resultView.setTextColor(c_2.getColor(itemView.context, adapter.resultColor ?: R.color.theme_default_option_subtitle))
        iconView.setColorFilter(c_2.getColor(itemView.context, adapter.iconColor ?: R.color.theme_default_option_icon))
        this.rootView.setBackgroundColor(c_2.getColor(itemView.context, adapter.backgroundColor ?: R.color.theme_default_background))

        // Click listener
        (listener as? View.OnClickListener)?.let { listener ->
            itemView.findViewById<View>(
                R.id.historyItemLayout).apply {
                // The tag is the OperationHistory entry, so a shared listener knows which entry
                // was tapped.
                this.tag = item
                setOnClickListener(listener)
            }
        }
    }
}
