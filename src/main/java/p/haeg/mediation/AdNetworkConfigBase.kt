package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.google.gson.Gson
import org.json.JSONObject

internal abstract class AdNetworkConfigBase(pollerConfig: JSONObject?, jsonKey: String) :
    BaseConfig(pollerConfig, jsonKey) {

    val gson: Gson = com.google.gson.Gson()

    lateinit var webViewDetails: RefGenericConfigAdNetworksDetails
    lateinit var objectDetails: RefGenericConfigAdNetworksDetails
    lateinit var dynamicPollerDetails: RefDynamicPollerConfigAdNetworksDetails

    /**
     * json must be declared before the init block, because initializers run in order and
     * parseConfigs reads it. A missing pollerConfig or jsonKey section gives an empty object.
     */
    private var json = pollerConfig?.optJSONObject(jsonKey) ?: JSONObject()

    init {
        parseConfigs()
    }

    /**
     * Each parse falls back to a default instance when its key is absent, so all three lateinit
     * fields are set once construction ends.
     */
    fun parseConfigs() {
        parseWebViewConfig()
        parseObjectConfig()
        parseDynamicPollerConfig()
    }

    fun parseDynamicPollerConfig() {
        dynamicPollerDetails = json.optJSONObject("wv_dpc")?.let {
            gson.fromJson(it.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
        } ?: RefDynamicPollerConfigAdNetworksDetails()
    }

    fun parseObjectConfig() {
        objectDetails = json.optJSONObject("obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseWebViewConfig() {
        webViewDetails = json.optJSONObject("wv")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    // The WebView search settings under the name the Yandex banner handler calls.
    fun webViewDetails(): RefGenericConfigAdNetworksDetails = webViewDetails
}
