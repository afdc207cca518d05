package configstore

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

/**
 * The activated remote values and the app's defaults, read key by key.
 */
class ConfigStore(private val firebase: FirebaseRemoteConfig) {

    /** A set of string values by key. */
    class Values(val values: Map<String, String>) {
        fun asString(): String = JSONObject(values).toString()
    }

    /** The values activated by the last fetch. */
    val active: Values
        get() = Values(firebase.getAll().mapValues { it.value.asString() })

    /** The app sets no in-app defaults, so this is empty. */
    val defaults: Values = Values(emptyMap())

    /** Records that [key] was served from the active values [config]. */
    fun setValue(key: String, config: String) {
        Log.d(TAG, "Served \"$key\" from the activated config $config")
    }

    companion object {
        private const val TAG = "FirebaseRemoteConfig"

        @JvmStatic
        fun getString(values: Values, key: String): String? = values.values[key]

        @JvmStatic
        fun logMissing(key: String, type: String) {
            Log.w(TAG, "No value of type '$type' exists for parameter key '$key'.")
        }
    }
}
