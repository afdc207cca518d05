package app.cmp

import android.content.SharedPreferences

/**
 * The user's consent answer as the consent platform stored it in the IABTCF_* preferences.
 * Purpose 1 is storage, 2 basic ads, 3 and 4 the ad profile and personalised ads.
 */
class ConsentChoice(private val prefs: SharedPreferences) {

    /** The Google additional-consent vendors, from "2~1301.3234~dv.". */
    class AdditionalConsent(value: String) {
        private val ids: Set<String> = value.split('~').getOrNull(1).orEmpty().split('.').filter { it.isNotEmpty() }.toSet()
        fun isAllowed(id: String): Boolean = id in ids
    }

    private fun purpose(number: Int): Boolean =
        prefs.getString("IABTCF_PurposeConsents", "").orEmpty().getOrNull(number - 1) == '1'

    fun choice(): ConsentStatus {
        val purposes = prefs.getString("IABTCF_PurposeConsents", null) ?: return ConsentStatus.UNKNOWN
        return when {
            purposes.isNotEmpty() && purposes.all { it == '1' } -> ConsentStatus.CONSENT_ALL
            purpose(1) && purpose(3) && purpose(4) -> ConsentStatus.ALLOW_PERSONALIZED_ADS
            purpose(1) && purpose(2) -> ConsentStatus.ALLOW_NON_PERSONALIZED_ADS
            else -> ConsentStatus.LIMITED_ADS
        }
    }

    fun additionalConsent(): AdditionalConsent = AdditionalConsent(prefs.getString("IABTCF_AddtlConsent", "").orEmpty())

    fun isAdsAllowed(): Boolean = purpose(1)

    fun isPersonalized(): Boolean = when (choice()) {
        ConsentStatus.CONSENT_ALL, ConsentStatus.ALLOW_PERSONALIZED_ADS -> true
        else -> false
    }

    fun tcString(): String = prefs.getString("IABTCF_TCString", "").orEmpty()
}
