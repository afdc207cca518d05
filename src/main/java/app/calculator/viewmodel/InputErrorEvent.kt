package app.calculator.viewmodel

/** Sent on keyPressQueue when "=" or ")" meets an incomplete expression; the fragment shows a toast. */
object InputErrorEvent
