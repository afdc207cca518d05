/*
 * Keeps only a weak reference to the foreground activity. trackActivity stores the activity, marks
 * it as resumed and registers lifecycle callbacks on its application. From then on, each resumed
 * activity replaces the reference and is posted as APP_ON_FOREGROUND_ACTIVITY_CHANGED. A stopped
 * or destroyed activity clears the reference only if it is still the stored one.
 * getCurrentActivity falls back to ReflectionUtils when nothing is stored.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal object ForegroundActivityTracker {
    private var activityRef = WeakReference<Activity>(null)
    private val isResumed = AtomicBoolean(false)

    fun setActivityRef(ref: WeakReference<Activity>) {
        activityRef = ref
    }

    fun getActivityRef(): WeakReference<Activity> {
        return activityRef
    }


    fun trackActivity(activity: Activity?) {
        activity?.application?.registerActivityLifecycleCallbacks(ForegroundLifecycleCallbacks())
        activity?.let {
            setActivityRef(WeakReference(it))
            isResumed.set(true)
        }
    }

    fun getCurrentActivity(): Activity? {
        // Until some activity has been tracked, each call first tries to find and track the
        // current activity.
        if (isResumed.get() == false) {
            var topActivity = ReflectionUtils.getCurrentActivity()
            topActivity?.let {
                trackActivity(it)
            }
        }
        // If the weak reference has been cleared, ReflectionUtils is asked again instead of
        // returning null.
        return getActivityRef().get() ?: ReflectionUtils.getCurrentActivity()
    }

    fun refresh() {
        // Clears the resumed flag. If no activity is found now, the next getCurrentActivity call
        // tries ReflectionUtils and tracking again.
        isResumed.set(false)
        ReflectionUtils.getCurrentActivity()?.let {
            trackActivity(it)
        } ?: isResumed.set(false)
    }

    private class ForegroundLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            getActivityRef().clear().run {
                setActivityRef(WeakReference(activity))
                AdSdkConfigHolder.getEventBus().post(AdEvent.APP_ON_FOREGROUND_ACTIVITY_CHANGED, getActivityRef())
            }
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {
            clearIfCurrent(::onActivityStopped.name, activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {
            clearIfCurrent(::onActivityDestroyed.name, activity)
        }

        fun clearIfCurrent(caller: String, activity: Activity) {
            // Any other activity stopping or being destroyed leaves the stored reference alone.
            if (getActivityRef().get() == activity) {
                getActivityRef().clear()
            }
        }
    }
}
