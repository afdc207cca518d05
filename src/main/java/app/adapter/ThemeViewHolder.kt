/*
 * Draws a small calculator preview for a ThemeItem. Four sample keys get backgrounds built by
 * DrawableBuilder from the theme's fill colors and text in its font colors. The card and the
 * background take the theme's card color, and a stroke plus an icon mark the selected theme. The
 * item's shape picks both the drawable form and the gap between keys, and taps on the card reach
 * the listener with the row position as tag.
 */
package app.adapter

import androidx.core.content.ContextCompat
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import com.garlano.calculator_kotlin.R
import app.calculator.databinding.ResultRowBinding
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import analytics.DrawableBuilder
import recycler.BaseViewHolder

class ThemeViewHolder(binding: ResultRowBinding) : BaseViewHolder(binding.root) {

    val sixKey = binding.sixNumberKey
    val threeKey = binding.threeNumberKey
    val equalKey = binding.equalKeyTheme
    val plusKey = binding.plusKeyTheme
    val selectedIcon = binding.selectedIc
    val cardView = binding.themeItemSecondaryContainer
    val background = binding.themeBg

    init {
        itemView.tag = this
    }

    override fun bind(item: Any?, listener: Any?, position: Int?) {
        val item = item as ThemeItem

        val context = itemView.context
        // A null shape is treated as 0; only shape 2 changes the key margins below.
        val form = item.shape ?: 0

        // Colors handling
        val themeBackgroundColor: Int = ContextCompat.getColor(context, item.getThemeSelectionCardBg())

        val centralNumbersBackgroundColor: Int = ContextCompat.getColor(context, item.getCalculatorCenterNumbersFill())
        val centralNumbersFontColor: Int = ContextCompat.getColor(context, item.getCalculatorCenterNumbersFont())
        // Each stroke reuses its fill color, so no key gets a border color of its own.
        val centralNumbersStrokeColor = centralNumbersBackgroundColor

        val centralOperationsBackgroundColor: Int = ContextCompat.getColor(context, item.getCalculatorCenterOperationsFill())
        val centralOperationsFontColor: Int = ContextCompat.getColor(context, item.getCalculatorCenterOperationsFont())
        val centralOperationsStrokeColor = centralOperationsBackgroundColor

        val centralEqualBackgroundColor: Int = ContextCompat.getColor(context, item.getCalculatorCenterEqualFill())
        val centralEqualFontColor: Int = ContextCompat.getColor(context, item.getCalculatorCenterEqualFont())
        val centralEqualStrokeColor = centralEqualBackgroundColor

        val drawableBuilder = DrawableBuilder.factory.getInstance(context)
        // One numbers drawable is set on both number keys, and Views sharing a Drawable instance
        // also share its state.
        val numbersSelector = drawableBuilder.createDrawable(centralNumbersBackgroundColor, centralNumbersStrokeColor, item.shape ?: 0, false)
        val equalSelector = drawableBuilder.createDrawable(centralEqualBackgroundColor, centralEqualStrokeColor, item.shape ?: 0, false)
        val operatorSelector = drawableBuilder.createDrawable(centralOperationsBackgroundColor, centralOperationsStrokeColor, item.shape ?: 0, false)

        // Button properties
        sixKey.background = numbersSelector
        sixKey.setTextColor(centralNumbersFontColor)

        threeKey.background = numbersSelector
        threeKey.setTextColor(centralNumbersFontColor)

        plusKey.background = operatorSelector
        plusKey.setTextColor(centralOperationsFontColor)

        equalKey.background = equalSelector
        equalKey.setTextColor(centralEqualFontColor)

        // Margin depending on key shape
        var param = sixKey.layoutParams as MarginLayoutParams
        // Form 2 takes the rect margin dimension and every other form takes the default one;
        // marginEnd on sixKey and topMargin on threeKey set the two gaps in the preview.
        param.marginEnd = if (form == 2) {
            context.resources.getDimensionPixelSize(R.dimen.item_layout_dimensions_margin_rect)
        } else
            context.resources.getDimensionPixelSize(R.dimen.item_layout_dimensions_margin)
        // Reassigning layoutParams makes the view request a new layout, so the changed margin
        // takes effect.
        sixKey.layoutParams = param

        param = threeKey.layoutParams as MarginLayoutParams
        param.topMargin = if (form == 2) {
            context.resources.getDimensionPixelSize(R.dimen.item_layout_dimensions_margin_rect)
        } else
            context.resources.getDimensionPixelSize(R.dimen.item_layout_dimensions_margin)
        threeKey.layoutParams = param

        // Theme properties
        background.setBackgroundColor(ContextCompat.getColor(context, item.getThemeSelectionCardBg()))
        cardView.setCardBackgroundColor(ContextCompat.getColor(context, item.getThemeSelectionCardBg()))

        // State handling
        if (item.isSelected == true) {
            // Selected
            val strokeWidth = cardView.resources.getDimensionPixelSize(R.dimen.theme_selection_card_selected_width)
            // Unselected rows set the stroke width back to 0 because a recycled holder may still
            // carry the stroke of an earlier selected item.
            cardView.strokeColor = ContextCompat.getColor(context, item.getThemeSelectionNameSelectedFont())
            cardView.strokeWidth = strokeWidth
        } else
        // Not-selected
            cardView.strokeWidth = 0

        // Selected Icon
        selectedIcon.visibility = if (item.isSelected == true) View.VISIBLE else View.GONE

        // Click listener
        (listener as? View.OnClickListener)?.let { listener ->
            itemView.findViewById<View>(
                R.id.theme_item_secondary_container).apply {
                // The tag holds the bound position, which may be null, rather than the item, so
                // the listener works with list indexes.
                this.tag = position
                setOnClickListener(listener)
            }
        }
    }
}
