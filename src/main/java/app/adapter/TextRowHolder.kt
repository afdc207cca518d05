/*
 * Binds a CurrencyItem to a three-text row: the code goes in the title, the symbol in the subtitle
 * and the resolved name in the result view. It then puts the item in the tag of the
 * adInMenu_constraintLayout view and gives that view the click listener.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garlano.calculator_kotlin.R
import app.currency.model.CurrencyItem
import recycler.BaseViewHolder
import rows.RowBinding

class TextRowHolder(binding: RowBinding) : BaseViewHolder(binding.root as ConstraintLayout) {

    val titleView = binding.second as TextView
    val subtitleView = binding.third as TextView
    val resultView = binding.first as TextView

    init {
        // Lets the holder be recovered from its item view.
        itemView.tag = this
    }

    override fun bind(item: Any?, listener: Any?, position: Int?) {
        var item = item as CurrencyItem

        // Text
        titleView.text = item.code
        subtitleView.text = item.symbol
        // nameRes is a string resource id, resolved against this row's context.
        resultView.text = itemView.context.getString(item.nameRes)

        // Click listener
        (listener as? View.OnClickListener)?.let { listener ->
            itemView.findViewById<View>(
                R.id.adInMenu_constraintLayout).apply {
                // The listener can read the currency item back from this tag.
                this.tag = item
                setOnClickListener(listener)
            }
        }
    }
}
