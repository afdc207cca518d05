package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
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
        detailsOf(name, RefGenericConfigAdNetworksDetails::class.java) ?: RefGenericConfigAdNetworksDetails()

    fun <T> detailsOf(name: String, type: Class<T>): T? =
        baseSection.optJSONObject(name)?.let { com.google.gson.Gson().fromJson(it.toString(), type) }

    /**
     * The text in the ad object that holds the ad's data, where the "data" section says (key,
     * depth). Its field path is not cached: the object types name the handlers' other searches.
     */
    fun findAdData(ad: Any?, sdk: AdSdk, format: AdFormat): String? {
        val data = detailsOf("data")
        return JsonValueExtractor.extract(ObjectType.UNCACHEABLE, ad, data.key, data.getActualMd(sdk, format))?.value
    }

    // ResolvePlayerConfig under the name the player trackers call it.
    fun findPlayerConfig(markupType: MarkupType, owner: PlayerConfigOwner): RefPlayerConfigBase =
        resolvePlayerConfig(markupType, owner)

    // The ExoPlayer trackers' sections: where the ad's player sits ("ep": depth) and how to poll for it ("epdpc").
    fun getPlayerDetails(): RefGenericConfigAdNetworksDetails = detailsOf("ep")

    fun getPollerDetails(): com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails? =
        detailsOf("epdpc", com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails::class.java)

    // The section's "prebid" object (the Prebid settings), empty settings when absent.
    val sectionPrebidConfig: RemoteAdConfig by lazy { detailsOf("prebid", RemoteAdConfig::class.java) ?: RemoteAdConfig() }
}
