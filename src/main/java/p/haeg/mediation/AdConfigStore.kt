package p.haeg.mediation

import org.json.JSONArray
import org.json.JSONObject

/** Reads the ad settings (supported networks, adapters, native ad support ...) in the SDK config. */
class AdConfigStore {
    private fun config(): JSONObject = ConfigManager.sdkConfig.getConfig()

    fun getJsonObject(key: String): JSONObject? = config().optJSONObject(key)

    fun getJsonArray(key: String): JSONArray? = config().optJSONArray(key)

    fun getInt(key: String, defaultValue: Int): Int = config().optInt(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = config().optBoolean(key, defaultValue)
}
