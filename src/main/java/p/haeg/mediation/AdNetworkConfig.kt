/*
 * Parses an ad network's JSON settings into four detail objects. At construction it picks the
 * sub-object under key, or an empty object, and parseAll fills obj, wv, data and internalData from
 * its "obj", "wv", "data" and "in_data" entries.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkConfig(jsonObject: JSONObject?, key: String?) : BaseConfig(jsonObject, key) {

    lateinit var obj: RefGenericConfigAdNetworksDetails
    lateinit var wv: RefGenericConfigAdNetworksDetails
    lateinit var data: RefStringConfigAdNetworksDetails
    lateinit var internalData: RefStringConfigAdNetworksDetails
    /**
     * gson and json are declared above the init block so that they are initialized before parseAll
     * uses them.
     */
    val gson: Gson = GsonBuilder().create()
    var json: JSONObject? = JSONObject()
        private set

    init {
        if (jsonObject?.has(key) == true) {
            // optJSONObject yields null when the value is not an object, and then every parser
            // falls back to its default.
            json = jsonObject.optJSONObject(key)
        }
        parseAll()
    }

    fun parseMainData() {
        // Each parser passes the entry's string form to Gson. An absent or non-object entry gives
        // a default instance, so each parser leaves its field set.
        data = json?.optJSONObject("data")?.let {
            gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java)
        } ?: RefStringConfigAdNetworksDetails()
    }

    fun parseInternalData() {
        internalData =
            json?.optJSONObject("in_data")?.let {
                gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java)
            } ?: RefStringConfigAdNetworksDetails()
    }

    fun parseObjData() {
        obj =
            json?.optJSONObject("obj")?.let {
                gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
            } ?: RefGenericConfigAdNetworksDetails()
    }

    /**
     * Called from the base init, so an override runs before the subclass's own properties are
     * initialized.
     */
    open fun parseAll() {
        parseObjData()
        parseWebViewData()
        parseMainData()
        parseInternalData()
    }

    fun parseWebViewData() {
        wv = json?.optJSONObject("wv")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

}
