/*
 * Parses the interstitial format config and then reads two optional sub-objects from its JSON: the
 * "wv_dpc" dynamic poller settings and the "wv_obj" web view settings. Each is deserialized with
 * gson. A default-constructed instance is used when the JSON or the key is absent, so once
 * parseConfig has run both getters return a value.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class BaseAdConfigInterstitial(jsonObject: JSONObject?):FormatConfigBase(jsonObject,"interstitial") {

    private lateinit var webViewDynamicPoller: RefDynamicPollerConfigAdNetworksDetails
    private lateinit var webView: RefGenericConfigAdNetworksDetails

    /**
     * Both sub-configs are read only after super.parseConfig(). The getters throw
     * UninitializedPropertyAccessException if called before loadConfig has run.
     */
    override fun parseConfig() {
        super.parseConfig()
        loadWebViewDynamicPollerConfig()
        loadWebViewConfig()
    }

    fun getWebViewConfig(): RefGenericConfigAdNetworksDetails {
        return webView
    }

    fun getWebViewDynamicPollerConfig(): RefDynamicPollerConfigAdNetworksDetails {
        return webViewDynamicPoller
    }

    fun loadWebViewConfig() {
        val jsonObject = json
        // optJSONObject gives null both for a missing key and for a non-object value, so either
        // case ends in the default instance.
        webView = jsonObject?.optJSONObject("wv_obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun loadWebViewDynamicPollerConfig() {
        val jsonObject = json
        webViewDynamicPoller = jsonObject?.optJSONObject("wv_dpc")?.let {
            gson.fromJson(it.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
        } ?: RefDynamicPollerConfigAdNetworksDetails()
    }
}
