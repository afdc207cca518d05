package config

import android.content.res.Configuration
import android.content.res.Resources
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The process-wide app configuration: remote config, and the defaults that depend on the device.
 */
class AppSingleton(val kind: Int) {
    fun remoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /** The light theme is the default unless the system runs in night mode. */
    fun isLightThemeDefault(): Boolean =
        Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES

    /** Whether the result shows as the user types, by default (remote config "realtime_result_enabled"). */
    fun isRealtimeResultEnabled(): Boolean = remoteConfig().getBoolean("realtime_result_enabled")

    companion object {
        @JvmField
        var instance: AppSingleton? = null
    }
}
