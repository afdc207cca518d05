package app.calculator

/** What the splash view model tells the launcher screen. */
sealed class splashEvent {
    /** Startup is done (remote config fetched or timed out, splash time spent). */
    object AdsReadyEvent : splashEvent()
}

/** True while the splash should wait for an app-open ad: ads may be shown. */
internal fun checkSplashReady(viewModel: SplashViewModel): Boolean = viewModel.adManager.canShowAds()
