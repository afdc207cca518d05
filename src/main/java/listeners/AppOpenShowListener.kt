package listeners

import ads.appopen.AppOpenAdLoader
import ads.appopen.AppOpenAdState

/**
 * Told when a shown app-open ad is over: the loader is then idle and starts loading the next ad
 * from the top of its waterfall; [onClosed] runs after that.
 */
class AppOpenShowListener(private val loader: AppOpenAdLoader, private val onClosed: (() -> Unit)? = null) {

    /** [shown] is false when the ad could not be shown. */
    fun onResult(shown: Boolean) {
        synchronized(loader) {
            loader.currentAd = null
            loader.state = AppOpenAdState.Idle
            loader.index = -1
            loader.tryNextAd()
        }
        onClosed?.invoke()
    }
}
