/*
 * Parses the rewarded format config, then reads its "urls" object into a
 * RefGenericConfigAdNetworksDetails with gson.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

internal class RewardedUrlsConfig(json: JSONObject?) : FormatConfigBase(json, "rewarded") {

    lateinit var urls: RefGenericConfigAdNetworksDetails

    override fun parseConfig() {
        super.parseConfig()
        parseUrls()
    }

    fun parseUrls() {
        json?.optJSONObject("urls")?.let {
            gson.fromJson(
                it.toString(),
                RefGenericConfigAdNetworksDetails::class.java
            )
        }.also {
            // A missing "urls" object or a null gson result leaves urls as a default instance, so
            // urls is set whenever parseUrls completes.
            urls = it ?: RefGenericConfigAdNetworksDetails()
        }
    }
}
