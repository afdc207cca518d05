package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.storage.AHStorage
import org.json.JSONException
import org.json.JSONObject

/**
 * The block list config from the server, fetched for the publisher's API key: the fullscreen time
 * limit's settings, the server's addresses, and refresh, cache and abnormal-ad limits.
 */
class BlockListConfig : BaseConfigStorage(
    FileCacheConfig(
        CACHED_FILE_NAME,
        BlocklistConfigRequest("", RequestSettings(false), Any::class.java, null),
        LAST_UPDATE_MS_KEY,
        EXIST_KEY
    )
) {
    private var config = JSONObject()

    /** Whether the time limit may apply at all; when on, networks in adNetworkList are left alone. */
    val isAdNetworkEnabled: Boolean get() = config.optBoolean("adNetworkEnabled", true)

    val adNetworkList: List<AdSdk>
        get() = config.optJSONArray("adNetworkList")?.let { array ->
            (0 until array.length()).map { AdSdk.valueFrom(array.optString(it)) }
        } ?: emptyList()

    /** The shortest time limit in seconds; a publisher's lower limit is raised to it. */
    val minimumTimeout: Long get() = config.optLong("minimumTimeout", 0L)

    fun getRefreshHours(): Long = config.optLong("refreshHours", 24L)

    fun getCacheDays(): Long = config.optLong("cacheDays", 7L)

    fun getAbnormalAdsLimit(): Int = config.optInt("abnormalAdsLimit", 3)

    override suspend fun sync(callback: AhCallback): EndPointResult {
        AdSdkConfigHolder.getConfiguration()?.apiKey?.let {
            (getEndPoint().getRequest() as BlocklistConfigRequest).setSiteId(it)
        }
        return super.sync(callback)
    }

    override fun loadFromString(data: String?) {
        val json = if (data.isNullOrEmpty()) AHStorage.getInstance().readFromFile(CACHED_FILE_NAME, EXIST_KEY) else data
        if (json.isNullOrEmpty()) return
        try {
            config = JSONObject(json)
        } catch (e: JSONException) {
            AHStorage.getInstance().remove(EXIST_KEY)
            Logger.logException(e)
        }
    }

    override fun hasConfig(): Boolean = config.length() > 0

    override fun decodeConfig(rawData: String): String = rawData

    override fun isValidJson(decodedData: String): Boolean = try {
        JSONObject(decodedData)
        true
    } catch (e: JSONException) {
        false
    }

    override fun isLoaded(): Boolean = hasConfig()

    override fun resetLoaded() {}

    override fun getConfig(): JSONObject = config

    override fun storeExpSample() {}

    override fun onConfigRefresh() {}

    override fun hasRemoteRules(): Boolean = false

    override fun isConfigExpired(): Boolean =
        System.currentTimeMillis() - AHStorage.getInstance().getLong(LAST_UPDATE_MS_KEY, 0L) >
            getRefreshHours() * 60 * 60 * 1000L

    /** Synced again every refreshHours. */
    override fun getTtl(): Long = getRefreshHours() * 60 * 60 * 1000L

    companion object {
        private const val LAST_UPDATE_MS_KEY = "bl_c_last_update"
        private const val EXIST_KEY = "ge_bl_exist"
        private const val CACHED_FILE_NAME = "bl_c.json"
    }
}
