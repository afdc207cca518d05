package adquality

import android.util.Log
import com.mibefen.sdk.engine.listeners.AHInitializationListener

/** The app's listener for the ad-quality SDK's start: logs the outcome. */
class MibeFenCallback : AHInitializationListener {
    override fun onInitialized(success: Boolean, error: String?) {
        if (success) Log.d("MibeFen", "initialized") else Log.w("MibeFen", "initialization failed: $error")
    }
}
