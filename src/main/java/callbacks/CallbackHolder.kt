package callbacks

/** Told how interstitial loads end, for analytics. */
interface CallbackHolder {
    fun reportInterstitialFailure()
    fun reportInterstitialSuccess()
}
