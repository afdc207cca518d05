/*
 * Reads two optional blocks, max_adview and wv, from the interstitial object of a JSON config into
 * Gson-parsed details.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.google.gson.GsonBuilder
import org.json.JSONObject

class InterstitialConfig(obj: JSONObject?) : BaseConfig(obj, "interstitial") {
    var wvConfig: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails()
    var maxAdviewConfig: RefGenericConfigAdNetworksDetails = RefGenericConfigAdNetworksDetails()

    /**
     * With a null obj or no interstitial object, both fields keep their empty defaults.
     */
    init {
        obj?.optJSONObject("interstitial")?.let {
            parseMaxAdview(it)
            parseWv(it)
        }
    }

    /**
     * A missing block, or a null Gson result, sets an empty details object rather than keeping an
     * earlier value.
     */
    private fun parseMaxAdview(obj: JSONObject) {
        maxAdviewConfig = obj.optJSONObject("max_adview")?.let {
            GsonBuilder().create().fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }

    private fun parseWv(obj: JSONObject) {
        wvConfig = obj.optJSONObject("wv")?.let {
            GsonBuilder().create().fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
    }
}
