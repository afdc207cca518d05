package evdador.callbackutil

/** Where the screens using the ads are: none created, created, or one resumed. */
enum class AdManagerState {
    NotInitialized,
    Initialized,
    Running,
}
