package p.haeg.mediation

/** Whether an ad's player is muted. */
enum class VolumeState { Muted, UnMuted, Unknown }

/** A player's volume as reported to the mute logic: its state, whether the player is ready, and the ad's duration. */
data class VolumeEvent(val volumeState: VolumeState, val isPlayerMuted: Boolean, val duration: Long = 0L) {
    // A MediaPlayer's duration is an Int of milliseconds.
    constructor(volumeState: VolumeState, isMuted: Boolean, duration: Int) : this(volumeState, isMuted, duration.toLong())
}
