/*
 * Bundles an enabled flag, a mute-sound flag and an optional interstitial seconds limit, with
 * defaults.
 */
package app.solmevel

data class MibeFenParams(val isEnabled: Boolean, val muteSound: Boolean, val interstitialSecondsLimit: Int?) {
    companion object {
        val DEFAULT = MibeFenParams(
            isEnabled = true,
            muteSound = false,
            interstitialSecondsLimit = 10
        )
    }
}
