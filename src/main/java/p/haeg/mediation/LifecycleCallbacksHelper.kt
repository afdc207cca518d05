/*
 * Registers per-activity lifecycle callbacks that forward resumed and stopped events to caller
 * lambdas, with every registration guarded by API level and by catching errors.
 * createStateCallbacks builds and registers an ActivityStateCallbacks on Android Q and newer.
 * Callers keep the object it returns and later pass it to unregisterCallbacks or
 * unregisterIfSupported. On older versions, or when the activity is null, it returns null and runs
 * onUnavailable.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Application
import android.os.Build

internal object LifecycleCallbacksHelper {
    fun createStateCallbacks(
        activity: Activity?,
        onStoppedCallback: (Activity) -> Unit,
        onResumedCallback: (Activity) -> Unit,
        onUnavailable: (() -> Unit)? = null
    ): Application.ActivityLifecycleCallbacks? =

        activity?.let {
            // Activity.registerActivityLifecycleCallbacks exists only from API 29, which is why
            // this check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ActivityStateCallbacks(
                    onStoppedCallback = onStoppedCallback,
                    onResumedCallback = onResumedCallback
                ).apply {
                    registerCallbacks(activity = activity, callbacks = this)
                }
            } else {
                // Falls through to onUnavailable below
                null
            }
        } ?: run {
            // Runs both for a null activity and for pre-Q devices, because the null from the else
            // branch also reaches this elvis.
            onUnavailable?.invoke()
            null
        }

    /**
     * A null activity or null callbacks makes this a no-op; registration errors are logged and
     * swallowed.
     */
    fun registerCallbacks(activity: Activity?, callbacks: ActivityLifecycleAdapter?) {
        callbacks?.let { callbackRef ->
            activity?.let {
                try {
                    it.registerActivityLifecycleCallbacks(callbackRef)
                } catch (exception: Exception) {
                    exception.logException()
                }
            }
        }
    }

    fun unregisterCallbacks(
        activity: Activity?,
        callbacks: Application.ActivityLifecycleCallbacks?,
    ) {
        callbacks?.let { callbackRef ->
            activity?.let {
                try {
                    it.unregisterActivityLifecycleCallbacks(callbackRef)
                } catch (exception: Exception) {
                    exception.logException()
                }
            }
        }
    }

    /**
     * Uses the same Q guard as createStateCallbacks, so on older devices, where nothing was
     * registered, the call does nothing.
     */
    fun unregisterIfSupported(
        activity: Activity?,
        callbacks: Application.ActivityLifecycleCallbacks?,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            unregisterCallbacks(activity, callbacks)
        }
    }

    private class ActivityStateCallbacks(
        private val onStoppedCallback: (Activity) -> Unit,
        private val onResumedCallback: (Activity) -> Unit,
    ) : ActivityLifecycleAdapter() {
        /**
         * Calls super first and then passes the same activity to the caller's lambda; the stopped
         * hook follows the same pattern.
         */
        override fun onActivityResumed(activity: Activity) {
            super.onActivityResumed(activity)
            onResumedCallback.invoke(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
            onStoppedCallback.invoke(activity)
        }
    }
}
