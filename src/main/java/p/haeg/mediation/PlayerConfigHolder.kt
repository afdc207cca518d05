package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

internal abstract class PlayerConfigHolder(playerParams: PlayerParams) {

    var playerConfig: RefPlayerConfigBase = RefPlayerConfigBase()

    init {
        // A lookup failure is only logged, and playerConfig then keeps its default empty instance.
        try {
            (AdConfig2.getInstance().getAdapterObject(playerParams.adSdk, playerParams.adFormat) as? BaseConfig)?.findPlayerConfig(
                playerParams.adObject, playerParams.listener
            )?.let { playerConfig = it }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
