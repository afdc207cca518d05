/*
 * Reads one keyed sub-object out of a JSON config and turns its known sections into typed detail
 * objects with Gson. The constructor picks the sub-object under key, then parseAll runs each
 * section parser once. Each parser reads configJson, looks up one named child object and
 * overwrites its field only when that child exists. So webViewDetails and prebidConfig keep their
 * default instances when their section is absent, while the dialog, event and ad details stay
 * null.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.google.gson.Gson
import org.json.JSONObject

open class AdConfigParser(jsonObject: JSONObject?, key: String?) : BaseConfig(jsonObject, key), AdConfigItem {
    var webViewDetails: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails()
    var dialogDetails: RefGenericConfigAdNetworksDetails? = null
    var eventDetails: RefGenericConfigAdNetworksDetails? = null
    var adDetails: RefGenericConfigAdNetworksDetails? = null
    private val gson: Gson = com.google.gson.Gson()
    /**
     * Starts as an empty object, so a missing key leaves every default in place; optJSONObject
     * gives null when the value under key is not an object, and each parser's null check absorbs
     * that.
     */
    var configJson: JSONObject? = JSONObject()
    override var prebidConfig: RemoteAdConfig = RemoteAdConfig()


    init {
        if (jsonObject != null && jsonObject.has(key)) {
            this.configJson = jsonObject.optJSONObject(key)
        }
        // Runs during base construction, so subclass property initializers have not yet run when
        // parsing happens.
        parseAll()
    }

    override fun getPlayerConfig(adDataType: MarkupType, playerConfigOwner: PlayerConfigOwner): Nothing? = null

    private fun parseAdDetails() {
        configJson?.let { json ->
            val jsonStr = json.optJSONObject("ad_obj")
            if (jsonStr != null) {
                // Gson reads text here, so the org.json object is turned back into a string before
                // mapping.
                adDetails = gson.fromJson(jsonStr.toString(), RefGenericConfigAdNetworksDetails::class.java)
            }
        }
    }

    private fun parseDialogDetails() {
        configJson?.let { json ->
            val jsonStr = json.optJSONObject("a_dialog")
            if (jsonStr != null) {
                dialogDetails = gson.fromJson(jsonStr.toString(), RefGenericConfigAdNetworksDetails::class.java)
            }
        }
    }

    private fun parseEventDetails() {
        configJson?.let { json ->
            val jsonStr = json.optJSONObject("event")
            if (jsonStr != null) {
                eventDetails = gson.fromJson(jsonStr.toString(), RefGenericConfigAdNetworksDetails::class.java)
            }
        }
    }

    private fun parseAll() {
        parseWebViewDetails()
        parseDialogDetails()
        parseEventDetails()
        parseAdDetails()
        parsePrebidConfig()
    }

    private fun parsePrebidConfig() {
        configJson?.let { json ->
            val prebidCfg = json.optJSONObject("prebid_cfg")
            if (prebidCfg != null) {
                prebidConfig = gson.fromJson(prebidCfg.toString(), RemoteAdConfig::class.java)
            }
        }
    }

    private fun parseWebViewDetails() {
        configJson?.let { json ->
            val jsonStr = json.optJSONObject("wv")
            if (jsonStr != null) {
                webViewDetails = gson.fromJson(jsonStr.toString(), RefGenericConfigAdNetworksDetails::class.java)
            }
        }
    }
}
