package app.ads4

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DtbSharedPreferences
import prefs.PrefsListener
import java.io.File

/**
 * Tracks the ad consent state and clears Amazon's stored data when it does not
 * allow keeping it.
 */
object AdConsentManager {

    var initialized = false

    val consentKeys = setOf("IABTCF_TCString", "IABTCF_gdprApplies")

    val consentState = AdConsentState()

    val consentListener = PrefsListener(this, 1)

    /** When true, consent counts as given whatever [consentState] says. */
    var consentOverride: Boolean? = null

    /** True when the override or the stored state reports consent. */
    val consentGiven: Boolean
        get() {
            // Only a true override forces consent; false and null both fall through to the stored
            // state.
            if (consentOverride == true) return true
            return consentState.consented == true || consentState.consentedByDefault
        }

    /** True when consent is not given or the stored state allows storage. */
    fun canUseAds(): Boolean {
        // This is false only when consent is given but storage is not allowed, which is the one
        // case clearLocalConfig clears data.
        return !consentGiven || consentState.storageAllowed
    }

    /**
     * Clears Amazon's stored data and its cached config file. A no-op while
     * [canUseAds] is true.
     */
    fun clearLocalConfig() {
        if (canUseAds()) return

        // Preferences are cleared before the file check, so they go even when no context is
        // registered.
        DtbSharedPreferences.clearStorage()

        AdRegistration.getContext()?.filesDir?.let { filesDir ->
            val configFile = File("/config/aps_mobile_client_config.json${filesDir.absolutePath}")
            if (configFile.exists()) {
                configFile.delete()
            }
        }
    }
}
