/*
 * Reads one ad network's section out of a JSON config and turns its "obj" and "data" objects into
 * the generic and string detail models with Gson. When a part is absent it falls back to a
 * default-constructed model.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject

open class AdNetworkConfig2(
    config: JSONObject?,
    network: String
) : BaseConfig(config, network) {

    val gson: Gson = GsonBuilder().create()

    private var json: JSONObject? = JSONObject()

    lateinit var genericDetails: RefGenericConfigAdNetworksDetails
    lateinit var stringDetails: RefStringConfigAdNetworksDetails

    /**
     * Runs after gson and json are set, since they are declared above it; a null config or one
     * without the network key leaves json as an empty object, so both details get defaults.
     */
    init {
        config?.let {
            // If the key exists but holds no JSON object, optJSONObject returns null and parsing
            // again falls back to defaults.
            if (it.has(network)) {
                json = it.optJSONObject(network)
            }
        }
        parseAll()
    }

    fun parseAll() {
        parseGenericDetails()
        parseStringDetails()
    }

    fun parseGenericDetails() {
        genericDetails = json?.optJSONObject("obj")
            ?.let { gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) }
            ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseStringDetails() {
        stringDetails = json?.optJSONObject("data")
            ?.let { gson.fromJson(it.toString(), RefStringConfigAdNetworksDetails::class.java) }
            ?: RefStringConfigAdNetworksDetails()
    }
}
