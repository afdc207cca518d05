/*
 * Holds the ten theme entries the app offers. Each entry bundles a name string, a style and ten
 * colour resources, given in the ThemeItem constructor's order: background, surface, numbers fill
 * and font, operations fill and font, equal fill and font, text and accent. ThemeItem then serves
 * these colours to each screen through its many role getters.
 */
package app.theme

import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem

/** The app's themes, in the order the theme index preference refers to them. */
object Themes {
    /**
     * A stored theme index picks its theme by position, so inserting or reordering entries changes
     * which theme a saved index selects, while appending keeps existing indexes pointing at the
     * same themes. Because every argument is a plain int resource id, swapping two colours still
     * compiles but paints the wrong parts. The list holds a single instance of each ThemeItem, so
     * the mutable selected flag, shape and selected text colour set on an entry are seen by every
     * reader of this list.
     */
    val themes: List<ThemeItem> = listOf(
        ThemeItem(R.string.theme_name_midnight, R.style.Theme_Calculator_Midnight, R.color.theme_midnight_bg, R.color.theme_midnight_surface, R.color.theme_midnight_num_fill, R.color.theme_midnight_num_font, R.color.theme_midnight_op_fill, R.color.theme_midnight_op_font, R.color.theme_midnight_eq_fill, R.color.theme_midnight_eq_font, R.color.theme_midnight_text, R.color.theme_midnight_accent),
        ThemeItem(R.string.theme_name_daylight, R.style.Theme_Calculator_Daylight, R.color.theme_daylight_bg, R.color.theme_daylight_surface, R.color.theme_daylight_num_fill, R.color.theme_daylight_num_font, R.color.theme_daylight_op_fill, R.color.theme_daylight_op_font, R.color.theme_daylight_eq_fill, R.color.theme_daylight_eq_font, R.color.theme_daylight_text, R.color.theme_daylight_accent),
        ThemeItem(R.string.theme_name_ocean, R.style.Theme_Calculator_Ocean, R.color.theme_ocean_bg, R.color.theme_ocean_surface, R.color.theme_ocean_num_fill, R.color.theme_ocean_num_font, R.color.theme_ocean_op_fill, R.color.theme_ocean_op_font, R.color.theme_ocean_eq_fill, R.color.theme_ocean_eq_font, R.color.theme_ocean_text, R.color.theme_ocean_accent),
        ThemeItem(R.string.theme_name_forest, R.style.Theme_Calculator_Forest, R.color.theme_forest_bg, R.color.theme_forest_surface, R.color.theme_forest_num_fill, R.color.theme_forest_num_font, R.color.theme_forest_op_fill, R.color.theme_forest_op_font, R.color.theme_forest_eq_fill, R.color.theme_forest_eq_font, R.color.theme_forest_text, R.color.theme_forest_accent),
        ThemeItem(R.string.theme_name_rose, R.style.Theme_Calculator_Rose, R.color.theme_rose_bg, R.color.theme_rose_surface, R.color.theme_rose_num_fill, R.color.theme_rose_num_font, R.color.theme_rose_op_fill, R.color.theme_rose_op_font, R.color.theme_rose_eq_fill, R.color.theme_rose_eq_font, R.color.theme_rose_text, R.color.theme_rose_accent),
        ThemeItem(R.string.theme_name_sand, R.style.Theme_Calculator_Sand, R.color.theme_sand_bg, R.color.theme_sand_surface, R.color.theme_sand_num_fill, R.color.theme_sand_num_font, R.color.theme_sand_op_fill, R.color.theme_sand_op_font, R.color.theme_sand_eq_fill, R.color.theme_sand_eq_font, R.color.theme_sand_text, R.color.theme_sand_accent),
        ThemeItem(R.string.theme_name_violet, R.style.Theme_Calculator_Violet, R.color.theme_violet_bg, R.color.theme_violet_surface, R.color.theme_violet_num_fill, R.color.theme_violet_num_font, R.color.theme_violet_op_fill, R.color.theme_violet_op_font, R.color.theme_violet_eq_fill, R.color.theme_violet_eq_font, R.color.theme_violet_text, R.color.theme_violet_accent),
        ThemeItem(R.string.theme_name_mint, R.style.Theme_Calculator_Mint, R.color.theme_mint_bg, R.color.theme_mint_surface, R.color.theme_mint_num_fill, R.color.theme_mint_num_font, R.color.theme_mint_op_fill, R.color.theme_mint_op_font, R.color.theme_mint_eq_fill, R.color.theme_mint_eq_font, R.color.theme_mint_text, R.color.theme_mint_accent),
        ThemeItem(R.string.theme_name_graphite, R.style.Theme_Calculator_Graphite, R.color.theme_graphite_bg, R.color.theme_graphite_surface, R.color.theme_graphite_num_fill, R.color.theme_graphite_num_font, R.color.theme_graphite_op_fill, R.color.theme_graphite_op_font, R.color.theme_graphite_eq_fill, R.color.theme_graphite_eq_font, R.color.theme_graphite_text, R.color.theme_graphite_accent),
        ThemeItem(R.string.theme_name_sunset, R.style.Theme_Calculator_Sunset, R.color.theme_sunset_bg, R.color.theme_sunset_surface, R.color.theme_sunset_num_fill, R.color.theme_sunset_num_font, R.color.theme_sunset_op_fill, R.color.theme_sunset_op_font, R.color.theme_sunset_eq_fill, R.color.theme_sunset_eq_font, R.color.theme_sunset_text, R.color.theme_sunset_accent),
    )
}
