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

    // The player config of a markup, the WebView search ("wv") and the mediation
    // adapter's section ("adap": its depth and the field of its cached ads) under the names the AppLovin
    // rewarded handlers read them.
    fun getPlayerConfig(markupType: MarkupType): com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase =
        resolvePlayerConfig(markupType, com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner.AD)

    fun getPlayerParams(): RefGenericConfigAdNetworksDetails = webViewDetails

    fun getPlayerView(): com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails =
        detailsOf("adap", com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails::class.java)
            ?: com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails()

    // The same sections under the names the AppLovin rewarded VAST handler reads them.
    fun getPlayerSettings(): com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails = getPlayerView()

    /** The WebViews' search depth ("wv"), as the AdMob interstitial and AppLovin rewarded VAST handlers read it. */
    fun getMdDetails(): RefGenericConfigAdNetworksDetails = webViewDetails
}
