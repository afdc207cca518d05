package p.haeg.mediation

/** The SDK's switchable features, by the key FeatureFlags2 looks them up with. */
enum class FeatureKey(val key: String) {
    /** Full-screen players tracked through their AudioTrack instead of their MediaPlayer. */
    PLAYER_AUDIO_TRACK("player_audio_track")
}
