/*
 * Wraps the default FirebaseRemoteConfig instance, which create() obtains: fetchAndActivate
 * updates it, and configStore reads values from it.
 */
package remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
import configstore.ConfigStore

/**
 * The app's handle on Firebase Remote Config: fetches, and reads values through [configStore].
 */
class RemoteConfig private constructor(private val firebase: FirebaseRemoteConfig) {

    /**
     * Built over the same Firebase instance, so it reads the values that fetchAndActivate
     * activates.
     */
    val configStore: ConfigStore = ConfigStore(firebase)

    fun getInfo(): FirebaseRemoteConfigInfo = firebase.getInfo()

    fun fetchAndActivate(): Task<Boolean> = firebase.fetchAndActivate()

    companion object {
        @JvmStatic
        fun create(): RemoteConfig = RemoteConfig(FirebaseRemoteConfig.getInstance())
    }
}
