package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class BaseAdConfigInterstitial(jsonObject: JSONObject):AdConfig(jsonObject,"interstitial") {

    private lateinit var webViewDynamicPoller: RefDynamicPollerConfigAdNetworksDetails
    private lateinit var webView: RefGenericConfigAdNetworksDetails

    /**
     * Both sub-configs are read only after super.loadConfig(). The getters throw
     * UninitializedPropertyAccessException if called before loadConfig has run.
     */
    override fun loadConfig() {
        super.loadConfig()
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
        val jsonObject = getConfigAsJsonObject()
        // A missing or non-object "wv_obj" yields a default instance, so webView is never null
        // once loaded.
        webView = jsonObject?.optJSONObject("wv_obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun loadWebViewDynamicPollerConfig() {
        val jsonObject = getConfigAsJsonObject()
        // A missing "wv_dpc" falls back to a default poller config, the same way.
        webViewDynamicPoller = jsonObject?.optJSONObject("wv_dpc")?.let {
            gson.fromJson(it.toString(), RefDynamicPollerConfigAdNetworksDetails::class.java)
        } ?: RefDynamicPollerConfigAdNetworksDetails()
    }
}
