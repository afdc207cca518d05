/*
 * Describes one app theme: a name and style resource plus ten colour resources, all fixed at
 * construction. The many getters map screen roles onto those ten colours, so several roles share a
 * colour. For example, text serves result, label and input fonts, and surface serves card and
 * input backgrounds. Three mutable fields (selected, shape and the selected text colour) carry
 * display state for the theme-selection list.
 */
package com.garlano.calculator_kotlin.model.objects.theme;

/**
 * One app theme: its name and style resources and the colour resources of its palette, read by the
 * calculator, converter and theme-selection screens.
 */
public class ThemeItem {
    /**
     * String resource of the theme's name; getName returns it.
     */
    private final int name;
    /**
     * Style resource the theme applies; getStyle returns it.
     */
    private final int style;
    /**
     * Returned by getMainBgGradientDrawable, so this resource must be usable as a drawable as well
     * as listed among the colours.
     */
    private final int background;
    private final int surface;
    private final int numbersFill;
    private final int numbersFont;
    private final int operationsFill;
    private final int operationsFont;
    private final int equalFill;
    private final int equalFont;
    private final int text;
    private final int accent;
    /**
     * A boxed Boolean that starts false. isSelected returns whatever was last set, null included.
     */
    private Boolean selected = false;
    /**
     * Starts at 0 until setShape is called.
     */
    private int shape;
    /**
     * Starts equal to text and changes only through setSelectedThemeTextColor.
     */
    private int selectedThemeTextColor;

    /**
     * All twelve parameters are ints, so callers must keep this positional order. Two swapped
     * colours still compile but tint the wrong parts.
     */
    public ThemeItem(int name, int style, int background, int surface, int numbersFill, int numbersFont, int operationsFill,
                     int operationsFont, int equalFill, int equalFont, int text, int accent) {
        this.name = name;
        this.style = style;
        this.background = background;
        this.surface = surface;
        this.numbersFill = numbersFill;
        this.numbersFont = numbersFont;
        this.operationsFill = operationsFill;
        this.operationsFont = operationsFont;
        this.equalFill = equalFill;
        this.equalFont = equalFont;
        this.text = text;
        this.accent = accent;
        // Seeds the mutable text colour from the palette's text colour, so an unselected entry
        // reads in its own text colour.
        this.selectedThemeTextColor = text;
    }

    public int getName() { return name; }
    public int getStyle() { return style; }
    public Boolean isSelected() { return selected; }
    public void setSelected(Boolean selected) { this.selected = selected; }
    public int getShape() { return shape; }
    public void setShape(int shape) { this.shape = shape; }
    public int getSelectedThemeTextColor() { return selectedThemeTextColor; }
    public void setSelectedThemeTextColor(int color) { this.selectedThemeTextColor = color; }
    /**
     * Hands back the background resource under a drawable-named getter.
     */
    public int getMainBgGradientDrawable() { return background; }
    public int getColorOnPrimary() { return text; }

    /**
     * Key colours on the calculator: numbers, operations and equals each get their own fill and
     * font.
     */
    public int getCalculatorCenterNumbersFill() { return numbersFill; }
    public int getCalculatorCenterNumbersFont() { return numbersFont; }
    public int getCalculatorCenterOperationsFill() { return operationsFill; }
    public int getCalculatorCenterOperationsFont() { return operationsFont; }
    public int getCalculatorCenterEqualFill() { return equalFill; }
    public int getCalculatorCenterEqualFont() { return equalFont; }
    /**
     * The erase icon takes the accent colour, the same colour used for selected theme names, the
     * exchange icon and history results.
     */
    public int getCalculatorEraseIcon() { return accent; }
    public int getCalculatorResultFont() { return text; }
    public int getCalculatorOperationFont() { return text; }

    /**
     * Theme-selection cards use the surface colour. Names switch between accent when selected and
     * text otherwise.
     */
    public int getThemeSelectionCardBg() { return surface; }
    public int getThemeSelectionNameSelectedFont() { return accent; }
    public int getThemeSelectionNameUnselectedFont() { return text; }
    public int getThemeSelectionMainLabelFont() { return text; }
    public int getThemeSelectionToolbarIconAndFont() { return text; }

    /**
     * In the unit converter, every font is text and every card or input background is surface.
     */
    public int getUnitsResultValueFont() { return text; }
    public int getUnitsResultRatioInfoFont() { return text; }
    public int getUnitsResultLabelFont() { return text; }
    public int getUnitsResultCardBg() { return surface; }
    public int getUnitsLabelsFont() { return text; }
    public int getUnitsInputFont() { return text; }
    public int getUnitsInputBg() { return surface; }
    public int getUnitsCardsFont() { return text; }
    public int getUnitsCardsBg() { return surface; }
    /**
     * The calculate button borrows the equals key's fill and font.
     */
    public int getUnitsCalculateBtnFont() { return equalFont; }
    public int getUnitsCalculateBtn() { return equalFill; }

    /**
     * The currency screen follows the unit converter's pattern, with text fonts and surface
     * backgrounds.
     */
    public int getCurrencyResultFont() { return text; }
    public int getCurrencyResultCardBg() { return surface; }
    public int getCurrencyInputFont() { return text; }
    public int getCurrencyInputBg() { return surface; }
    /**
     * The exchange button uses accent for its icon and the equals fill for its body.
     */
    public int getCurrencyExchangeBtnIcon() { return accent; }
    public int getCurrencyExchangeBtn() { return equalFill; }

    /**
     * A calendar icon whose date is set uses accent; otherwise it uses text.
     */
    public int getAgeCalculatorSelectedCalendarIcon() { return accent; }
    public int getAgeCalculatorCalendarIcon() { return text; }

    /**
     * History uses text for equations and icons, accent for results and surface for dividers.
     */
    public int getHistoryEquationFont() { return text; }
    public int getHistoryResultFont() { return accent; }
    public int getHistoryIcon() { return text; }
    public int getHistoryDividerColor() { return surface; }
}
