package p.haeg.mediation

import com.google.gson.annotations.SerializedName
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

/**
 * The ad units of a mediation (AdMob, MAX) whose ads the Prebid loaders handle: the "ad_units"
 * object of a format's "prebid" settings, its "ids" matched as substrings of the loaded ad's unit.
 */
class AdUnitsConfig {
    @SerializedName("ids")
    val adUnitIds: List<String>? = null
}

/**
 * A format config (on [BaseConfig]) whose Prebid settings are its section's "prebid" object and
 * whose players are found as its section's "player" object says: the AdMob/MAX formats the
 * loader factory checks for configured ad units.
 */
interface SectionAdConfigItem : AdConfigItem {
    val sectionPrebidConfig: RemoteAdConfig

    fun resolvePlayerConfig(markupType: MarkupType, owner: PlayerConfigOwner): RefPlayerConfigBase

    override val prebidConfig: RemoteAdConfig get() = sectionPrebidConfig

    override fun getPlayerConfig(markupType: MarkupType, owner: PlayerConfigOwner): RefPlayerConfigBase? =
        resolvePlayerConfig(markupType, owner)
}
