/*
 * Fetches and activates Firebase Remote Config under a performance trace. It then suspends until
 * the success listener signals through a rendezvous channel.
 */
package app.calculator

import androidx.lifecycle.viewModelScope
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal suspend fun fetchRemoteConfig(splashViewModel: SplashViewModel){
    // In a rendezvous channel the listener's send and the receive below meet, so the receive
    // resumes only after a successful fetch.
    val deferred = Channel<Boolean>(Channel.RENDEZVOUS)

    val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    val configSettings = remoteConfigSettings {
        minimumFetchIntervalInSeconds = 3600
        fetchTimeoutInSeconds = 5
    }
    remoteConfig.setConfigSettingsAsync(configSettings)

    //Firebase performance trace for the remote config fetch
    val myTrace = Firebase.performance.newTrace("REMOTE_CONFIG_FETCH")

    myTrace.start()
    remoteConfig.fetchAndActivate().addOnSuccessListener {
        myTrace.stop()
        splashViewModel.viewModelScope.launch {
            deferred.send(true)
        }
    }

    // If the fetch fails, nothing is ever sent, so this keeps waiting until the caller cancels it.
    deferred.receive()
}
