package keypad

/**
 * One key press of the calculator keypads. The expression nodes take it through supportsKey; the
 * key classes are in the keys package.
 */
abstract class ActionSheet {
    /** The text the key adds to a number; keys that add none return an empty string. */
    open fun label(): String = ""
}
