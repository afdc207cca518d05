package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

/** An ad network's config for one format: its player settings and its Prebid settings. */
interface AdConfigItem {
    val prebidConfig: RemoteAdConfig

    fun getPlayerConfig(markupType: MarkupType, owner: PlayerConfigOwner): RefPlayerConfigBase?

    // The Prebid settings under the name the Prebid handlers read them.
    fun getRemoteAdConfig(): RemoteAdConfig? = prebidConfig

    // The ad units configured for the Prebid loaders (the loader factory's preloading check).
    val adUnitsConfig: AdUnitsConfig? get() = getRemoteAdConfig()?.adUnitsConfig
}
