package p.haeg.mediation

import android.app.Activity
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * The view and activity are held through weak references, so this object never keeps them alive.
 */
abstract class ActivityAwareAd(
    val activityNames: List<String>?,
    var eventBus: EventBus?
) : AdWrapper2 {

    var viewRef: WeakReference<Any>? = null
    var activityRef: WeakReference<Activity?>? = null
    var isListening = false

    val activity: Activity?
        get() = activityRef?.get()

    override fun isRequestSupported(adResult: AdResult2?): Boolean = false

    override fun attachActivity(activity: Activity?) {
        if (activity != null) {
            // When already listening, reset runs again so binding is re-checked against the newly
            // attached activity.
            activityRef = WeakReference<Activity?>(activity)
            if (isListening) {
                reset()
            }
        }
    }

    override fun isEnabled(): Boolean = true

    override fun getAdContainerView(): ViewGroup? = viewRef?.get() as? ViewGroup

    open fun getAdContainer(): Any? = viewRef?.get()

    /** The ad's view or object, while it is alive. */
    fun getView(): Any? = viewRef?.get()

    /**
     * Reacts to broadcast activity changes; may rebind our listener to a new or same activity.
     */
    fun onForegroundActivityChanged(newActivity: WeakReference<Activity?>?) {
        // The subscription stays while the new activity does not match, so waiting continues;
        // tryBindActivity drops it once one matches.
        activityRef = newActivity
        tryBindActivity(newActivity)
    }

    override fun reset() {
        // When no activity is held, or it was collected, the current foreground activity is used
        // instead.
        if (activityRef == null || activityRef?.get() == null) {
            activityRef = WeakReference<Activity?>(ForegroundActivityTracker.getCurrentActivity())
        }

        if (tryBindActivity(activityRef)) {
            return
        }
        // Second attempt with the current foreground activity, for when the held activity is alive
        // but not in activityNames.
        activityRef = WeakReference<Activity?>(ForegroundActivityTracker.getCurrentActivity())
        if (tryBindActivity(activityRef)) {
            return
        }

        // Awaiting for specific activity: subscribe for events
        AdSdkConfigHolder.getEventBus()
            .subscribe(AdEvent.APP_ON_FOREGROUND_ACTIVITY_CHANGED, this::onForegroundActivityChanged)
    }

    /**
     * Binds only when the activity is one of [activityNames]; stops waiting for foreground changes then.
     */
    fun tryBindActivity(weakRef: WeakReference<Activity?>?): Boolean {
        val activity = weakRef?.get() ?: return false
        val names = activityNames
        // A null activityNames never binds. Matching uses the fully qualified class name.
        if (names == null || !names.contains(activity.javaClass.name)) return false
        unsubscribeForeground()
        // The display event is posted once activityRef becomes available; every caller has just
        // set activityRef to weakRef.
        ClassUtils.runOnceAvailable(
            activityRef,
            TaskWrapper { eventBus?.post(AdEvent.ON_AD_BLOCKING_ON_DISPLAY, true) },
            true
        )
        isListening = true
        return true
    }

    fun unsubscribeForeground() {
        AdSdkConfigHolder.getEventBus()
            .removeSubscriber(AdEvent.APP_ON_FOREGROUND_ACTIVITY_CHANGED, this::onForegroundActivityChanged)
    }

    override fun getVerificationState(): CreativeType = CreativeType.UNKNOWN

    /** The network's own placement id; wrappers whose network reports one override this. */
    override fun getNetworkPlacementId(): String? = null

    override fun release() {
        // 1. Remove Activity foreground observer
        unsubscribeForeground()
        // 2. Detach hierarchy-change listener & drop reference
        viewRef?.let { ref ->
            (ref.get() as? ViewGroup)?.setOnHierarchyChangeListener(null)
            // The listener is removed before clear(), since get() returns null afterwards.
            ref.clear()
        }
        // 3. Clear activity reference
        activityRef?.clear()
        activityRef = null
        // 4. Mark as not listening
        isListening = false
        // 5. Nullify eventBus
        eventBus = null
    }
}
