/*
 * Builds a value handler for the theme screen; kind picks the branch once, and the returned lambda
 * then runs for each emitted value. Kind 0 takes a shape id, fades the matching shape row's image
 * in and the others out, and swaps their icons. It then stamps the id and a text colour on every
 * adapter ThemeItem and reapplies the first selected theme. Any other kind takes a theme list,
 * moves the adapter's selection to the item named like its head, recolours all items and applies
 * that theme. Both paths refresh the whole adapter before applying the theme.
 */
package app.calculator.ui

import android.view.View
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import com.garlano.calculator_kotlin.view.activities.ThemeSelectionActivity

fun ThemeSelectionActivity.ThemeSelectionHandler(kind: Int): (Any?) -> Unit =
    { value ->
        when (kind) {
            0 -> {
                // The value must be an Int or null here; any other type throws a
                // ClassCastException, and null does nothing.
                val themeId = value as Int?
                if (themeId != null) {
                    // The highlighted row comes from the view model's shape value, read as 0 while
                    // it is null.
                    val currentTheme = viewModel.shape.value ?: 0
                    // Each shape button with its selected and unselected drawable
                    val itemMap = mapOf(
                        0 to ShapeButtonObj(
                            view = binding.firstRow,
                            selectedStateImage = 2131231388,
                            nonSelectedStateImage = 2131231387
                        ),
                        1 to ShapeButtonObj(
                            view = binding.secondRow,
                            selectedStateImage = 2131230998,
                            nonSelectedStateImage = 2131230997
                        ),
                        2 to ShapeButtonObj(
                            view = binding.thirdRow,
                            selectedStateImage = 2131231385,
                            nonSelectedStateImage = 2131231384
                        )
                    )

                    // A shape outside 0 to 2 falls back to a first-row button.
                    val selectedItem = itemMap[currentTheme] ?: ShapeButtonObj(
                        view = binding.firstRow,
                        selectedStateImage = 2131231388,
                        nonSelectedStateImage = 2131231387
                    )

                    for (item in itemMap.values) {
                        when {
                            item != selectedItem -> {
                                item.view.imageView.animate().alpha(0.0f)
                                    .setDuration(250L)
                                    .withEndAction { item.view.imageView.visibility = View.GONE }
                                    .start()
                                item.view.iconView.setImageResource(item.nonSelectedStateImage)
                            }

                            else -> {
                                // Alpha is reset to 0 so the selected image always fades in from
                                // invisible; the start action undoes a GONE left by an earlier
                                // fade-out.
                                item.view.imageView.alpha = 0.0f
                                item.view.imageView.animate().alpha(1.0f)
                                    .setDuration(250L)
                                    .withStartAction { item.view.imageView.visibility = View.VISIBLE }
                                    .start()
                                item.view.iconView.setImageResource(item.selectedStateImage)
                            }
                        }
                    }

                    // Every ThemeItem gets the shape id and, when a theme is selected, the
                    // unselected font colour of the first selected theme; other adapter items are
                    // skipped.
                    themeAdapter.items.filterIsInstance<ThemeItem>().forEach { themeItem ->
                        themeItem.shape = themeId
                        val currentThemeList = viewModel.themeSelected.value.orEmpty()
                        if (currentThemeList.isNotEmpty()) {
                            themeItem.selectedThemeTextColor =
                                currentThemeList[0].themeSelectionNameUnselectedFont
                        }
                    }
                    themeAdapter.notifyDataSetChanged()

                    val currentThemeList = viewModel.themeSelected.value.orEmpty()
                    if (currentThemeList.isNotEmpty()) {
                        ThemeSelectionActivity.applyTheme(this, currentThemeList[0])
                    }
                }
            }

            else -> {
                // Unchecked cast: a non-list value throws, but list elements are not checked until
                // they are read.
                val themeList = value as List<ThemeItem>?
                if (themeList != null && themeList.isNotEmpty()) {
                    val newSelectedName = themeList[0].name
                    // Only the first selected item is cleared; if no item carries the new name,
                    // none stays selected.
                    themeAdapter.items.filterIsInstance<ThemeItem>().firstOrNull { it.isSelected == true }?.apply { isSelected = false }
                    val newSelectedItem = themeAdapter.items.filterIsInstance<ThemeItem>().firstOrNull { it.name == newSelectedName }
                    newSelectedItem?.let { it.isSelected = true }

                    themeAdapter.items.filterIsInstance<ThemeItem>().forEach { it.selectedThemeTextColor = themeList[0].themeSelectionNameUnselectedFont }
                    themeAdapter.notifyDataSetChanged()
                    ThemeSelectionActivity.applyTheme(this, themeList[0])
                }
            }
        }
    }
