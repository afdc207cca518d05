/*
 * Binds one OperationHistory to a history row: it sets the display and result text, colors the
 * text, icon and background from the adapter or from default resources, and wires clicks and long
 * presses. A tap reaches the listener with the item in the content layout's tag. A long press
 * reports the given position, or the binding adapter position when none is passed, then opens a
 * popup whose choice is posted on the default EventBus.
 */
package app.adapter

import android.view.View
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.garlano.calculator_kotlin.R
import app.calculator.databinding.HistoryItemBinding
import app.history2.OperationHistory
import events.DeleteHistoryRecordEvent
import events.ShareHistoryRecordEvent
import org.greenrobot.eventbus.EventBus
import recycler.BaseViewHolder

class HistoryViewHolder(val adapter: HistoryAdapter, binding: HistoryItemBinding) : BaseViewHolder(binding.root) {
    val nameView = binding.historyItemDisplayText
    val resultView = binding.historyItemResultText
    val iconView = binding.menuHistoryItem
    val rootView = binding.view
    val rowLayout = binding.contentLayout

    init {
        itemView.tag = this
    }

    override fun bind(item: Any?, listener: Any?, position: Int?) {
        item as OperationHistory

        // Text
        nameView.text = item.displayText
        resultView.text = item.resultText

        // A null adapter color falls back to a default resource, and either value is passed to
        // getColor as a resource id.
        nameView.setTextColor(ContextCompat.getColor(itemView.context, adapter.textColor ?: R.color.theme_default_option_text))
        resultView.setTextColor(ContextCompat.getColor(itemView.context, adapter.resultColor ?: R.color.theme_default_option_subtitle))
        iconView.setColorFilter(ContextCompat.getColor(itemView.context, adapter.iconColor ?: R.color.theme_default_option_icon))
        this.rootView.setBackgroundColor(ContextCompat.getColor(itemView.context, adapter.backgroundColor ?: R.color.theme_default_background))

        // Click listener
        (listener as? View.OnClickListener)?.let { listener ->
            rowLayout.apply {
                // The listener can read the item back from the clicked view's tag.
                this.tag = item
                setOnClickListener(listener)
            }
        }

        // A long press marks the row for the fragment, then offers delete and share.
        (listener as? HistoryAdapter.HistoryAdapterOnClickListener)?.let { listener ->
            itemView.setOnLongClickListener { v ->
                listener.onLongClickListener(position ?: bindingAdapterPosition, item)
                // Item id 0 posts DeleteHistoryRecordEvent and any other id posts
                // ShareHistoryRecordEvent, both without arguments.
                PopupMenu(v.context, v).apply {
                    menu.add(0, 0, 0, R.string.history_delete)
                    menu.add(0, 1, 1, R.string.history_share)
                    setOnMenuItemClickListener {
                        EventBus.getDefault().post(if (it.itemId == 0) DeleteHistoryRecordEvent else ShareHistoryRecordEvent)
                        true
                    }
                }.show()
                true
            }
        }
    }
}
