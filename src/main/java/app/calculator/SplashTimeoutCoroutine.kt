/*
 * Keeps the splash up for MAX_TIME_SPLASH seconds from Remote Config, counting the time already
 * spent fetching the config. It then marks ads ready and sends AdsReadyEvent.
 */
package app.calculator

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal suspend fun splashTimeout(scope:CoroutineScope,viewModel: SplashViewModel){
    // Record Remote Config fetch start time
    val configCheckStartTime = System.nanoTime()
    val checkRemoteConfigJob = scope.launch(Dispatchers.IO) {
        delayedFetch(viewModel)
    }
    // join makes the elapsed time measured below cover the whole fetch, including its timeout.
    checkRemoteConfigJob.join()
    val configCheckEndTime = System.nanoTime()

    val configCheckTimeMillis = TimeUnit.NANOSECONDS.toMillis(configCheckEndTime - configCheckStartTime)
    val maxTimeSplashKey = "MAX_TIME_SPLASH"
    // Converts seconds to milliseconds and subtracts the fetch time. For example, 4 seconds and a
    // 1500 ms fetch leave a 2500 ms wait, while a result of zero or less skips the wait.
    val maxTimeSplash = Firebase.remoteConfig.getLong(maxTimeSplashKey) * 1000 - configCheckTimeMillis
    if (maxTimeSplash > 0L) {
        val isSplashReady = withContext(Dispatchers.IO) {
            checkSplashReady(viewModel)
        }
        if (isSplashReady) {
            delay(maxTimeSplash)
        }
    }
    viewModel.adsReady = true
    viewModel.eventChannel.send(splashEvent.AdsReadyEvent)
}
