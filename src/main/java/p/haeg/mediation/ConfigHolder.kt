package p.haeg.mediation

import org.json.JSONArray
import org.json.JSONObject

/** Typed reads of a config's values, each with a default for a missing key. */
class ConfigHolder(val config: ConfigBase) {
    fun getString(key: String, defaultValue: String?): String? = config.getConfig().optString(key, defaultValue)
    fun getLong(key: String, defaultValue: Long): Long = config.getConfig().optLong(key, defaultValue)
    fun getInt(key: String, defaultValue: Int): Int = config.getConfig().optInt(key, defaultValue)
    fun getJsonObject(key: String): JSONObject? = config.getConfig().optJSONObject(key)
    fun getJsonArray(key: String): JSONArray? = config.getConfig().optJSONArray(key)
}
