/*
 * Extends the base interstitial parsing with a urls block, parsed by Gson into urlsConfig.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class InterstitialUrlConfig(obj: JSONObject?) : FormatConfigBase(obj, "interstitial") {
    lateinit var urlsConfig: RefGenericConfigAdNetworksDetails

    /**
     * urlsConfig is lateinit, so it must not be read before parseConfig runs; parseUrls always
     * assigns it, with empty details when json or urls is missing.
     */
    override fun parseConfig() {
        super.parseConfig()
        parseUrls()
    }

    private fun parseUrls() {
        val adConfig = json
        val urlsObj = adConfig?.optJSONObject("urls")
        urlsConfig = (if (adConfig != null && urlsObj != null) {
            gson.fromJson(urlsObj.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } else null) ?: RefGenericConfigAdNetworksDetails()
    }
}
