package app.consentform

import android.content.Context

/** The consent form's contact settings: the support address and the mail-to link the form offers. */
class ConsentFormConfig(val context: Context, val supportEmail: String, val mailTo: String)
