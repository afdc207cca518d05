package config

import com.google.gson.annotations.SerializedName

/**
 * How often consent is asked again, from the remote "CONSENT_CONFIGURATION" JSON; a missing field
 * keeps its default (once a day).
 */
data class ConsentConfiguration(
    @SerializedName("interval_minutes")
    val intervalMinutes: Long = 24 * 60L,
) {
    companion object {
        @JvmField
        val DEFAULT = ConsentConfiguration()
    }
}
