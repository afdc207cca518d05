package app.cmp

/** What the user's TCF answer allows. */
enum class ConsentStatus {
    CONSENT_ALL,
    ALLOW_PERSONALIZED_ADS,
    ALLOW_NON_PERSONALIZED_ADS,
    LIMITED_ADS,
    UNKNOWN,
}
