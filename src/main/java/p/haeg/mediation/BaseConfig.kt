package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

/** A section of the SDK config: the JSON it is read from and the key of the section. */
abstract class BaseConfig(json: JSONObject?, key: String?) {

    private val baseSection: JSONObject = key?.let { json?.optJSONObject(it) } ?: JSONObject()

    /**
     * How to find the ad's player for a markup type: the section's "player" object keyed by the
     * markup type in lower case ("vast", "mraid", "json"), under the section's "prebid" object when
     * Prebid owns the player; default settings (search off) when absent.
     */
    fun resolvePlayerConfig(markupType: MarkupType, owner: PlayerConfigOwner): RefPlayerConfigBase {
        val root = if (owner == PlayerConfigOwner.PREBID) baseSection.optJSONObject("prebid") else baseSection
        return root?.optJSONObject("player")?.optJSONObject(markupType.name.lowercase())?.let {
            com.google.gson.Gson().fromJson(it.toString(), RefPlayerConfigBase::class.java)
        } ?: RefPlayerConfigBase()
    }

    /** The section's sub-object under this name, or default settings (search off) when it is absent. */
    fun detailsOf(name: String): RefGenericConfigAdNetworksDetails =
        baseSection.optJSONObject(name)?.let {
            com.google.gson.Gson().fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        } ?: RefGenericConfigAdNetworksDetails()
}
