/*
 * Holds an ad network's section of a JSON config, found under the given key, and turns its "obj",
 * "wv" and "data" sub-objects into typed details through Gson. The constructor runs parseAll, so
 * the getters work as soon as an instance exists. Subclasses add their own parsers by overriding
 * parseAll.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkConfig3(config: JSONObject?, key: String) : BaseConfig(config, key) {

    /**
     * Starts as an empty object, so when the key is absent every parser finds nothing and uses its
     * default. A key whose value is not an object sets this to null, which has the same effect.
     */
    var json: JSONObject? = JSONObject()
        private set
    /**
     * Declared before the init block so that it is already set when parseAll runs during
     * construction.
     */
    val gson: Gson = GsonBuilder().create()
    private lateinit var obj: RefGenericConfigAdNetworksDetails
    private lateinit var wv: RefGenericConfigAdNetworksDetails
    private lateinit var data: RefStringConfigAdNetworksDetails

    /*
    Getters
     */

    fun getObj(): RefGenericConfigAdNetworksDetails {
        return obj
    }

    fun getWv(): RefGenericConfigAdNetworksDetails {
        return wv
    }
    fun getData(): RefStringConfigAdNetworksDetails {
        return data
    }

    /*
    Parsers
     */

    init { if (config != null && config.has(key)) { json = config.optJSONObject(key) }; parseAll() }

    /**
     * A missing or non-object "obj" entry gives a default-constructed details object, so the
     * lateinit fields are always set after construction.
     */
    fun parseObj() { obj = json?.optJSONObject("obj")?.let { gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) } ?: RefGenericConfigAdNetworksDetails() }
    fun parseWv() { wv = json?.optJSONObject("wv")?.let { gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) } ?: RefGenericConfigAdNetworksDetails() }
    fun parseData() { data = json?.optJSONObject("data")?.let { gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java) } ?: RefStringConfigAdNetworksDetails() }
    open fun parseAll() { parseObj(); parseWv(); parseData() }
}
