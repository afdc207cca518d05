package listeners

/** Listener that CustomEditText.setListener accepts; the edit text keeps none and calls none. */
interface CustomEditTextListener
