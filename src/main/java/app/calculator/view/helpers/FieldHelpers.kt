package app.calculator.view.helpers

import android.widget.EditText

/** A screen field that the shared click listener can clear. */
interface ClearableField {
    val input: EditText?
    fun refresh()
}

/** A screen action that the shared click listener can trigger. */
interface ActionTrigger {
    fun trigger()
}

/** A screen field whose text the shared click listener shows or hides. */
interface PasswordToggle {
    val display: EditText?
    fun refresh()
}
