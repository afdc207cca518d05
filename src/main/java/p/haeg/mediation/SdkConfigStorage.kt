/*
 * Keeps the SDK-wide config as one JSONObject, loaded from a given string or from the cached file.
 * Whether that file exists is tracked in AHStorage under CONFIG_EXIST_KEY. decodeConfig pulls the
 * URL-encoded json field out of a raw response, and isValidJson checks that a decoded string
 * parses. Readers take the adSdks or mediations section for an AdSdk by its lower-case name.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.storage.AHStorage
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicBoolean

internal class SdkConfigStorage : BaseConfigStorage(
    FileCacheConfig(
        CACHED_FILE_NAME,
        ConfigRequest(RequestSettings(false), Any::class.java, null),
        CONFIG_LAST_UPDATE_MS_KEY,
        CONFIG_EXIST_KEY
    )
), ConfigBase {

    private var sdkConfig: JSONObject = JSONObject()
    private val configLoaded = AtomicBoolean(true)

    override fun getTtl() = 0L

    /**
     * Empty input falls back to the cached file only when CONFIG_EXIST_KEY is set; if the result
     * is still empty, sdkConfig keeps its current value.
     */
    override fun loadFromString(data: String?) {
        var json = data
        if (json.isNullOrEmpty()) {
            if (AHStorage.getInstance().getBoolean(CONFIG_EXIST_KEY, false).not()) return
            json = AHStorage.getInstance().readFromFile(CACHED_FILE_NAME, CONFIG_EXIST_KEY)
        }
        if (json.isNullOrEmpty()) return
        try {
            sdkConfig = JSONObject(json)
        } catch (e: JSONException) {
            AHStorage.getInstance().remove(CONFIG_EXIST_KEY)
            AHStorage.getInstance().remove(CONFIG_LAST_UPDATE_MS_KEY)
            sdkConfig = JSONObject()
            Logger.logException(e)
        }
    }

    override fun hasConfig(): Boolean {
        // The config counts as present only with more than 12 top-level keys.
        return sdkConfig.length() > 12
    }

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    override fun decodeConfig(rawData: String): String {
        // For input {"json":"%7B%7D"} the result is {}, and sdk_last_version is stored. A missing
        // or empty json field throws instead.
        val key = "json"
        val jsonData: String = JSONObject(rawData).optString(key, "")
        if (jsonData.isNotEmpty()) {
            val decodedString = URLDecoder.decode(jsonData, "utf-8")
            AHStorage.getInstance().putString("sdk_last_version", "2.22.1")
            return decodedString
        } else {
            throw Exception("Can not decode SDKConfig, something is wrong with config [" + rawData.toString() + "] or with key [" + key + "]")
        }
    }

    override fun isValidJson(decodedData: String): Boolean {
        return try {
            JSONObject(decodedData)
            true
        } catch (e: JSONException) {
            false
        }
    }

    override fun isLoaded(): Boolean {
        return configLoaded.get()
    }

    override fun resetLoaded() {
        configLoaded.set(false)
    }

    /**
     * Returns null when adSdks is absent, when it is not an object (the JSONException is logged),
     * or when it has no object for this SDK; getMediationConfig does the same under mediations.
     */
    fun getAdSdkConfig(adSdk: AdSdk): JSONObject? {
        try {
            if (sdkConfig.has(ADSDKS_TAG)) {
                val adSdks: JSONObject = sdkConfig.getJSONObject(ADSDKS_TAG)
                return adSdks.optJSONObject(adSdk.lowerCaseName)
            }
        } catch (e: JSONException) {
            Logger.logException(e)
        }
        return null
    }

    fun getMediationConfig(adSdk: AdSdk): JSONObject? {
        try {
            if (sdkConfig.has(MEDIATIONS_TAG)) {
                val mediations: JSONObject = sdkConfig.getJSONObject(MEDIATIONS_TAG)
                return mediations.optJSONObject(adSdk.lowerCaseName)
            }
        } catch (e: JSONException) {
            Logger.logException(e)
        }
        return null
    }

    override fun getConfig(): JSONObject {
        return sdkConfig
    }

    override fun storeExpSample() {
        AHStorage.getInstance().putDouble(
            "exp_sample",
            sdkConfig.optDouble("e_s", 0.0)
        )
    }

    /** A refreshed config is handed on to the per-network configs (and from there to the adapter registry). */
    override fun onConfigRefresh() {
        AdConfig2.instance?.reset() ?: AdConfig2.getInstance()
    }

    override fun hasRemoteRules(): Boolean {
        val endPointResponse = getEndPoint().getRequest()
        return (endPointResponse as? ConfigRequest)?.hasRemoteRules() ?: false
    }

    /**
     * Example: a last update at 1,000 ms with delay_time 500 makes the config expired from 1,500
     * ms on; with no stored time, the 0 default makes it expired once the clock passes delay_time.
     */
    override fun isConfigExpired(): Boolean {
        val lastUpdateMs =
            AHStorage.getInstance().getLong(CONFIG_LAST_UPDATE_MS_KEY, 0L)
        val delayTimeMs: Long = ConfigManager.sdkHolder.getLong(
            "delay_time",
            259200000L
        )
        return System.currentTimeMillis() - lastUpdateMs >= delayTimeMs
    }

    companion object {
        private const val CONFIG_LAST_UPDATE_MS_KEY = "sdk_c_last_update"
        private const val CONFIG_EXIST_KEY = "ge_sdk_c_exist"
        private const val CACHED_FILE_NAME = "sdk_c.json"
        private const val ADSDKS_TAG = "adSdks"
        private const val MEDIATIONS_TAG: String = "mediations"
    }
}
