package listeners

/** What the calculator's display field (CustomEditText) hands its text menu's copy and paste to. */
interface CustomEditTextListener {
    /** The text the field's copy puts on the clipboard. */
    fun onCopy(): String?

    /** The clipboard's text, taken by the field's paste. */
    fun onPaste(text: String)
}
