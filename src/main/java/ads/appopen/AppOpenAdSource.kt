package ads.appopen

import android.app.Activity
import android.app.Application
import listeners.AppOpenLoadListener
import listeners.AppOpenShowListener

/** Loads and shows the app-open ad of one unit. */
interface AppOpenAdSource {
    fun load(application: Application, listener: AppOpenLoadListener)

    /** False when nothing was shown. */
    fun show(activity: Activity, listener: AppOpenShowListener): Boolean
}
