package app.consent2

/** Told of a consent request: when it starts and how it ended. */
interface ConsentListener {
    fun onStarted() {}

    /**
     * [consentResult] is true when the request succeeded (for a form: ads may be requested),
     * [settingsUpdated] when consent is or was to be asked, [isPrivacyPopup] for a first run or the
     * privacy-options form.
     */
    fun onResult(consentResult: Boolean, settingsUpdated: Boolean, isPrivacyPopup: Boolean)

    fun onDismissed() {}
}
