/*
 * Acts as a one-argument callback whose kind chooses how to interpret its untyped data. For kind 0
 * the data is a shape setting: the handler animates the three shape rows, stamps the setting on
 * every theme item, redraws the list and reapplies the selected theme. Otherwise the data is a
 * theme list: the handler moves the isSelected mark to the item named like its first entry, sets
 * every item's text color from that entry and applies it. Both paths mutate adapter items in place
 * and then call notifyDataSetChanged.
 */
package bottomsheet

import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.ThemeSelectionBottomSheetFragment
import app.calculator.ui.ShapeButtonObj
import app.calculator.ui.VisibilityRunnable

class ThemeShapeHandler(
    private val fragment: ThemeSelectionBottomSheetFragment,
    val kind: Int, // 0 = shape changed, else = selected theme changed
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(data: Any?) {
        when (kind) {
            // Unchecked casts; data of another type throws ClassCastException here, while null
            // passes through.
            0 -> shapeChanged(data as Int?)
            else -> themeChanged(data as List<ThemeItem>?)
        }
    }

    private fun shapeChanged(data: Int?) {
        val roundingSetting = data ?: return
        val fragment = fragment
        val binding = fragment.binding!!

        // The highlighted row follows the view model's stored shape, not the incoming data. For
        // example, mode 1 highlights secondRow, while a null shape counts as 0.
        val currentMode = fragment.viewModel.shape.value ?: 0

        // Drawable resource ids: selected state image, then non-selected state image
        val shapeButtons = mapOf(
            0 to ShapeButtonObj(binding.firstRow, 2131231388, 2131231387),
            1 to ShapeButtonObj(binding.secondRow, 2131230998, 2131230997),
            2 to ShapeButtonObj(binding.thirdRow, 2131231385, 2131231384),
        )
        // A mode outside 0 to 2, such as 5, falls back to a first-row object.
        val selectedButton = shapeButtons[currentMode] ?: ShapeButtonObj(
            binding.firstRow,
            2131231388,
            2131231387,
        )

        // Whether the fallback object matches firstRow's entry here depends on that class's
        // equals.
        shapeButtons.values.forEach { shapeButton ->
            if (shapeButton != selectedButton) {
                shapeButton.view.imageView.animate()
                    .alpha(0f)
                    .setDuration(250)
                    .withEndAction(VisibilityRunnable(shapeButton.view.imageView, 2))
                    .start()
                shapeButton.view.iconView.setImageResource(shapeButton.nonSelectedStateImage)
            } else {
                // Resetting alpha first makes the fade-in start from transparent even if the row
                // is already shown.
                shapeButton.view.imageView.alpha = 0f
                shapeButton.view.imageView.animate()
                    .alpha(1f)
                    .setDuration(250)
                    .withStartAction(VisibilityRunnable(shapeButton.view.imageView, 3))
                    .start()
                shapeButton.view.iconView.setImageResource(shapeButton.selectedStateImage)
            }
        }

        // Adapter entries that are not ThemeItem are skipped; the text color changes only when a
        // theme is selected.
        fragment.themeAdapter.items.filterIsInstance<ThemeItem>().forEach {
            it.shape = roundingSetting

            val selectedThemes = fragment.viewModel.themeSelected.value
            if (!selectedThemes.isNullOrEmpty()) {
                it.selectedThemeTextColor = selectedThemes[0].themeSelectionNameUnselectedFont
            }
        }
        // Items were changed in place, so the adapter is told to rebind everything.
        fragment.themeAdapter.notifyDataSetChanged()

        // Re-apply the selected theme after the shape change.
        val selectedThemes = fragment.viewModel.themeSelected.value
        if (!selectedThemes.isNullOrEmpty()) {
            fragment.applyTheme(selectedThemes[0])
        }
    }

    private fun themeChanged(data: List<ThemeItem>?) {
        // A null or empty list changes nothing.
        if (data.isNullOrEmpty()) return
        val themeName = data.first().name
        val fragment = fragment

        // Clearing the old mark first leaves at most one item selected when the name matches; if
        // no name matches, none stays selected.
        val currentRadioItem =
            fragment.themeAdapter.items.filterIsInstance<ThemeItem>().find { it.isSelected == true }
        if (currentRadioItem != null) {
            currentRadioItem.isSelected = false
        }

        val newRadioItem =
            fragment.themeAdapter.items.filterIsInstance<ThemeItem>().find { it.name == themeName }
        if (newRadioItem != null) {
            newRadioItem.isSelected = true
        }

        // Every item takes the same unselected font color from the new theme.
        fragment.themeAdapter.items.filterIsInstance<ThemeItem>().forEach {
            it.selectedThemeTextColor =
                data.first().themeSelectionNameUnselectedFont
        }
        fragment.themeAdapter.notifyDataSetChanged()

        fragment.applyTheme(data.first())
    }
}
