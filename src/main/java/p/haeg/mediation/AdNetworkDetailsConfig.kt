/*
 * Reads one ad network details section of a JSON config. The object under the configType key is
 * kept in json, and its "obj" and "data" children are parsed with Gson, which fall back to empty
 * defaults when missing.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import org.json.JSONObject

open class AdNetworkDetailsConfig(
    config: JSONObject?,
    configType: String?
) :
    BaseConfig(config, configType) {

    val gson: Gson = GsonBuilder().create()

    lateinit var data: RefStringConfigAdNetworksDetails
    lateinit var obj: RefGenericConfigAdNetworksDetails
    /**
     * Null when config is null or lacks the configType key, so both parsers then use their
     * defaults.
     */
    var json: JSONObject? = config?.takeIf { it.has(configType) }?.optJSONObject(configType)
        private set

    /**
     * Sets both lateinit fields before construction ends.
     */
    init {
        parseAll()
    }

    fun parseStringData() {
        data = json?.optJSONObject("data")?.let {
            gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java)
        } ?: RefStringConfigAdNetworksDetails()
    }

    fun parseGenericData() {
        obj = json?.optJSONObject("obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    open fun parseAll() {
        parseGenericData()
        parseStringData()
    }
}
