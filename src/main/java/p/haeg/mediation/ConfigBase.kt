package p.haeg.mediation

import org.json.JSONObject

/** A config the SDK gets from its server, keeps in a cache file and reads as JSON. */
interface ConfigBase {
    /** Parses data; null or empty loads the cached copy. */
    fun loadFromString(data: String?)
    fun hasConfig(): Boolean
    /** The config text inside the server's response. */
    fun decodeConfig(rawData: String): String
    fun isValidJson(decodedData: String): Boolean
    fun isLoaded(): Boolean
    fun resetLoaded()
    fun getConfig(): JSONObject
    fun storeExpSample()
    fun onConfigRefresh()
    fun hasRemoteRules(): Boolean
    fun isConfigExpired(): Boolean
    fun getTtl(): Long
}

/** Where a config is fetched from and cached: file name, request, and its storage keys. */
class FileCacheConfig(
    val fileName: String,
    private val request: ConfigEndPoint<*>,
    val lastUpdateKey: String,
    val existKey: String,
) {
    fun getRequest(): ConfigEndPoint<*> = request
}
