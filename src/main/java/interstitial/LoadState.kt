package interstitial

/** Where one interstitial unit is; InterstitialManager branches on the order. */
enum class LoadState {
    IDLE,
    LOADING,
    LOADED,
    LOAD_ERROR,
}
