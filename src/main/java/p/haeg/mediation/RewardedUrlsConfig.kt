package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

internal class RewardedUrlsConfig(json: JSONObject) : PangleConfig(json, "rewarded") {

    lateinit var urls: RefGenericConfigAdNetworksDetails

    override fun onConfigLoaded() {
        super.onConfigLoaded()
        parseUrls()
    }

    /**
     * Falls back to an empty details object when "urls" is missing or parses to null. After this
     * runs, urls is always initialized.
     */
    fun parseUrls() {
        js()?.optJSONObject("urls")?.let {
            gson().fromJson(
                it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        }.also {
            urls = it ?: RefGenericConfigAdNetworksDetails()
        }
    }
}
