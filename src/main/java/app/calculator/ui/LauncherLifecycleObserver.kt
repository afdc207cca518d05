/*
 * Keeps the launcher's ad manager in step with the activity lifecycle. Create and destroy are
 * forwarded, start is forwarded as onResume, and stop decrements a shared active-screen count. On
 * a fresh create, the observer also starts loading an app-open ad once the stored launch count
 * reaches either configured threshold.
 */
package app.calculator.ui

import evdador.callbackutil.AdManagerState
import ads.appopen.AppOpenAdState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.prefs.PreferenceStore
import com.garlano.calculator_kotlin.view.activities.LauncherActivity

internal class LauncherLifecycleObserver(private val activity: LauncherActivity) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        activity.adManager.onCreate()
        // Skipped after recreation, when consent is still required, or when the app-open manager
        // is missing or disabled.
        if (!activity.wasRecreated && !activity.adManager.needsConsent && activity.adManager.appOpenManager?.isEnabled == true) {
            val config = activity.adManager.appOpenConfig
            val launches = PreferenceStore.factory.getInstance(activity.application).readDefaultLong()
            // Either threshold is enough: with splashPageCount 3 and backgroundPageCount 5, a
            // count of 3 passes.
            if (launches >= config.splashPageCount || launches >= config.backgroundPageCount) {
                val am = activity.adManager
                if (!am.needsConsent && am.isAdsEnabled()) {
                    val appOpen = am.appOpenManager
                    if (appOpen != null) {
                        // Holding appOpen's lock makes the availability check and the restart one
                        // step for any other code locking the same object.
                        synchronized(appOpen) {
                            // Restarts loading from the first configured ad unit unless an ad is ready or loading
                            if (!appOpen.isAdAvailable() && appOpen.state != AppOpenAdState.LoadingAd) {
                                appOpen.index = -1
                                appOpen.tryNextAd()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        activity.adManager.onDestroy()
    }

    override fun onStart(owner: LifecycleOwner) {
        activity.adManager.onResume(activity, null)
    }

    override fun onStop(owner: LifecycleOwner) {
        val am = activity.adManager
        synchronized(am) {
            // Only the last stopped screen puts the ad manager back to its idle state
            if (--am.activeCount <= 0) {
                am.state = AdManagerState.Initialized
            }
        }
    }
}
