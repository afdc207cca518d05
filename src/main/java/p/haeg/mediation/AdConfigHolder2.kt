/*
 * Parses one ad format's section of a remote JSON config into four typed detail objects using
 * Gson. The constructor picks the sub-object keyed by the ad format, and loadAllConfigs then reads
 * its "wv", "cid", "obj" and "dpc" entries into the matching fields. A missing or non-object entry
 * leaves that field at its default instance, so callers never get null details. The three getters
 * at the end return the already parsed fields and do no parsing of their own.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdConfigHolder2(json: JSONObject?, adFormat: String) : BaseConfig(json, adFormat) {
    private val gson = GsonBuilder().create()
    /**
     * Starts as an empty object so the loaders can run without null checks; only the constructor
     * replaces it, because the field is private.
     */
    private var configJson = JSONObject()
    /**
     * Each details field keeps this default instance unless its key is present and holds a JSON
     * object.
     */
    var wvDetails: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails()
    var cidDetails: RefJsonConfigAdNetworksDetails = RefJsonConfigAdNetworksDetails()
    var objDetails: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails()
    var dynamicPollerDetails: RefDynamicPollerConfigAdNetworksDetails =
        RefDynamicPollerConfigAdNetworksDetails()

    init {
        // optJSONObject yields null when the format key is absent or is not an object, so
        // configJson stays empty in that case.
        json?.optJSONObject(adFormat)?.let {
            configJson = it
            loadAllConfigs()
        }
        // With an empty configJson every loader finds no key, so all four fields keep their
        // defaults.
        loadAllConfigs()
    }

    fun loadAllConfigs() {
        loadWvDetails()
        loadCidDetails()
        loadObjDetails()
        loadDynamicPollerDetails()
    }

    fun loadWvDetails() {
        configJson.optJSONObject("wv")?.let {
            // The section is turned back into a string because Gson parses text here, not an
            // org.json object.
            wvDetails = gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        }
    }
    fun loadCidDetails() {
        configJson.optJSONObject("cid")?.let {
            cidDetails = gson.fromJson(it.toString(), RefJsonConfigAdNetworksDetails::class.java)
        }
    }

    fun loadObjDetails() {
        configJson.optJSONObject("obj")?.let {
            objDetails = gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        }
    }

    fun loadDynamicPollerDetails() {
        // The dynamic poller section is stored under the short key "dpc".
        configJson.optJSONObject("dpc")?.let {
            dynamicPollerDetails = gson.fromJson(
                it.toString(),
                RefDynamicPollerConfigAdNetworksDetails::class.java
            )
        }
    }

    // The sections under the names the AdColony interstitial handler (AdColonyInterstitialWrapper2) reads.
    fun getInterstitialObjectDetails(): RefGenericConfigAdNetworksDetails = objDetails

    /**
     * Returns the details parsed from "dpc", not from "wv".
     */
    fun getWebViewPollerDetails(): RefDynamicPollerConfigAdNetworksDetails = dynamicPollerDetails

    fun getWebViewDetails(): RefGenericConfigAdNetworksDetails = wvDetails
}
