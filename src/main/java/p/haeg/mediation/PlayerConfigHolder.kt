/*
 * Resolves one player config at construction. It asks AdConfig2 for the adapter object of the
 * params' SDK and format and keeps that object's match for the markup type and owner; a missing
 * match or an error leaves the default.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

abstract class PlayerConfigHolder(playerParams: PlayerParams) {

    var playerConfig: RefPlayerConfigBase = RefPlayerConfigBase()

    init {
        try {
            (AdConfig2.getInstance().getAdapterObject(playerParams.adSdk, playerParams.adFormat) as? BaseConfig)?.findPlayerConfig(
                playerParams.markupType, playerParams.configOwner
            )?.let { playerConfig = it }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    // The player config under the name the trackers read it.
    @JvmName("currentPlayerConfig")
    fun getPlayerConfig(): RefPlayerConfigBase = playerConfig
}
