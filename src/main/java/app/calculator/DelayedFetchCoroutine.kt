/*
 * Runs the Remote Config fetch and abandons it after five seconds.
 */
package app.calculator

import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun delayedFetch(viewModel: SplashViewModel){
    withTimeoutOrNull(5000){
        fetchRemoteConfig(viewModel)
    }
}
