package p.haeg.mediation

/**
 * A player tracker that is handed the ad's player data (the shown ad activity), checks the player's
 * volume (muting it when asked) and reports it; stop ends it.
 */
interface AdPlayerHandler : AdConfig3 {
    fun checkVolume(adPlayer: Any?, callback: PlayerCallback)

    fun stop()

    override fun track(playerData: Any?, callback: MuteCallback) = checkVolume(playerData, callback)

    override fun release() = stop()
}

/** The callback's entry under the name the Unity tracker reports through. */
fun MuteCallback.onResult(event: VolumeEvent) = onVolumeEvent(event)
