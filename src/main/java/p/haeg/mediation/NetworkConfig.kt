/*
 * Parses a format config's obj and m_obj JSON sections into details and metaDetails with Gson,
 * after the base class has done its own parse.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

open class NetworkConfig(json: JSONObject?, format: String) : FormatConfigBase(json, format) {

    lateinit var details: RefGenericConfigAdNetworksDetails
    lateinit var metaDetails: RefGenericConfigAdNetworksDetails

    override fun parseConfig() {
        super.parseConfig()
        parseDetails()
        parseMetaDetails()
    }

    /** The search for the network's objects (and views) in the ad. */
    fun getAdNetworkConfig(): RefGenericConfigAdNetworksDetails = details

    fun parseMetaDetails() {
        // A missing section yields an empty details object rather than null, so both lateinit
        // fields are set once parseConfig has run. Reading either field before then throws.
        metaDetails = json.optJSONObject("m_obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    fun parseDetails() {
        details = json.optJSONObject("obj")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }
}
