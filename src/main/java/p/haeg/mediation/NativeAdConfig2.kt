/*
 * Native ad config read from the "native" key. It adds a landing-page entry from "l_page", with a
 * default when that entry is absent.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class NativeAdConfig2(config: JSONObject?): AdNetworkConfig3(config, "native") {
    private lateinit var landingPage: RefGenericConfigAdNetworksDetails

    /*
  Setters
   */

    fun setLandingPage(landingPage: RefGenericConfigAdNetworksDetails) {
        this.landingPage = landingPage
    }

    /**
     * This runs from the base init before this class's initializers. landingPage has no
     * initializer, so the value set here survives.
     */
    override fun parseAll() {
        super.parseAll(); parseLandingPage()
    }
    /*
        Getters
         */

    fun getLandingPage(): RefGenericConfigAdNetworksDetails {
        return landingPage
    }

    fun parseLandingPage() { setLandingPage(json?.optJSONObject("l_page")?.let { gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java) } ?: RefGenericConfigAdNetworksDetails()) }
}
