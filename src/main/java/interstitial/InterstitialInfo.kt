package interstitial

/** One interstitial unit of the waterfall and the state of its ad. */
class InterstitialInfo(val name: String) {
    var state = LoadState.IDLE
    var loadAttempts = 0
    /** When the ad loaded or the last load failed; null while a load runs. */
    var lastTimestamp: Long? = null
    var loadTimestamp = 0L
    var priority = 0
    var adView: InterstitialAdLoader? = null

    fun resetLoadAttempts() {
        loadAttempts = 0
    }

    /** Drops the loaded ad. */
    fun destroy() {
        adView?.destroy()
        adView = null
        state = LoadState.IDLE
    }
}
