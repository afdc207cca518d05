package app.cmp.callback

import app.cmp.ConsentChoice

/** Told when the consent form shows, closes, fails, and what the user chose. */
interface ConsentPopupCallback {
    fun onPopupShown(firstAttempt: Boolean)
    fun onPopupDismissed()
    fun onPopupError(message: String)
    fun onConsentChanged(all: Boolean, choice: ConsentChoice)
}
