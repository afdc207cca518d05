/*
 * Turns a network's ad callbacks into events on the ad's own bus and, for full-screen formats,
 * reports which allowed activity shows the ad. Callbacks arrive through the AdController
 * overrides. onAdLoaded and bindAd first post a user-consumed event to the shared ContextHolder
 * bus when the registry sees the ad as resumed, then post their own event. The activity report
 * either fires at once or waits on a foreground-change subscription that removes itself after its
 * first match.
 */
package p.haeg.mediation

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * mediationConfig is a nullable var so destroy can drop it; every read goes through ?., so
 * afterwards features read null and activity checks give false.
 */
abstract class AbstractAdMediator(
    private val adNetworkParams: AdNetworkParams,
    private var mediationConfig: FeatureManager?
) : AdController {

    private val trackingController = AdScheduler()
    private var eventDispatcher: EventBus = adNetworkParams.eventBus

    private fun registerForegroundListener() {
        ContextHolder.EVENT_BUS.subscribe(
            AdEvent.APP_ON_FOREGROUND_ACTIVITY_CHANGED,
            ::onForegroundActivityChanged
        )
    }

    private fun unregisterForegroundListener() {
        ContextHolder.EVENT_BUS.removeSubscriber(
            AdEvent.APP_ON_FOREGROUND_ACTIVITY_CHANGED,
            ::onForegroundActivityChanged
        )
    }

    protected open fun onActivityDisplayed(activity: Activity?) {
        eventDispatcher.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
    }

    /**
     * Runs on each foreground change while subscribed. Cleared references and unlisted activities
     * are ignored. It unsubscribes before reporting, so one allowed activity is reported once.
     */
    private fun onForegroundActivityChanged(activityRef: WeakReference<Activity>?) {
        activityRef?.get()?.takeIf { isActivityAllowed(it) }?.let {
            unregisterForegroundListener()
            onActivityDisplayed(it)
        }
    }

    // Reports the ad activity now, or waits for an allowed activity to come to the foreground
    protected fun showOnForegroundActivity(excludingActivityObject: Any?) {
        // Nothing happens unless at least one listed class name can be loaded; a null or empty
        // list returns at once.
        if (!matchesAnyClassName(mediationConfig?.adSession?.classNames)) return

        // The passed object is tried first, then the tracker's current activity. For example, an
        // ad object that is not an Activity falls through to the tracker.
        if (excludingActivityObject is Activity && isActivityAllowed(excludingActivityObject)) {
            onActivityDisplayed(excludingActivityObject)
        } else {
            val currentActivity = ForegroundActivityTracker.getCurrentActivity()
            if (isActivityAllowed(currentActivity)) {
                onActivityDisplayed(currentActivity)
            } else {
                registerForegroundListener()
            }
        }
    }

    fun dispatchUserConsumed(activityObject: Any?) {
        if (AdLifecycleRegistry.isAdResumed(activityObject)) {
            ContextHolder.EVENT_BUS.post(AdEvent.APP_ON_USER_CONSUMED, activityObject)
        }
    }

    /**
     * Matches by exact fully qualified class name; a null activity or a null list gives false.
     */
    protected fun isActivityAllowed(activity: Activity?) =
        mediationConfig?.adSession?.classNames?.contains(activity?.javaClass?.name) == true

    private fun matchesAnyClassName(classNames: List<String>?): Boolean =
        classNames?.any { ClassUtils.isClassAvailable(it) } == true

    open fun onResume() {
    }

    open fun onPause() {
    }

    private fun onAdDisplayedInternal(adObject: Any?) {

        // Order matters to listeners: user-consumed goes out first, then ON_AD_DISPLAYED, then the
        // activity lookup for full-screen formats only.
        dispatchUserConsumed(adNetworkParams.adRequest.getAdObject())

        eventDispatcher.post(AdEvent.ON_AD_DISPLAYED, adObject)

        if (adNetworkParams.adRequest.adContent.isFullScreenFormat) {
            showOnForegroundActivity(adObject)
        }
    }

    override fun onAdClicked() {
        eventDispatcher.post(AdEvent.ON_AD_CLICKED, true)
    }

    override fun onAdClosed() {

        mediationConfig?.finishClFeature()

        eventDispatcher.post(AdEvent.ON_AD_CLOSED, null)
    }

    override fun onAdLoaded(ad: Any?) {

        dispatchUserConsumed(adNetworkParams.adRequest.getAdObject())

        eventDispatcher.post(AdEvent.ON_AD_LOADED, ad)
    }

    override fun bindAd(finalAd: Any?) {
        onAdDisplayedInternal(finalAd)
    }

    override fun destroy() {
        // Teardown runs in this order: stop waiting for activities, clear tracking, cancel
        // scheduled work, release the features, then drop the reference.
        unregisterForegroundListener()
        adNetworkParams.clearTracking()
        trackingController.cancelAll()
        mediationConfig?.release()
        mediationConfig = null
    }

    override fun show() {
        mediationConfig?.finishAdFeature()
    }

    /**
     * getRequest, getAdNetworkParams, getNetworkParams and adNetworkParams() all return the
     * constructor's object.
     */
    override fun getRequest(): AdNetworkParams {
        return adNetworkParams
    }

    public fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    public fun getNetworkParams(): AdNetworkParams = adNetworkParams

    /** The feature manager and the ad's bus under the names the handlers read them. */
    val featureManager: FeatureManager? get() = mediationConfig

    val eventBus: EventBus get() = eventDispatcher

    public fun getAllowedClassNames() : List<String>? = mediationConfig?.adSession?.classNames

    public fun getEventDispatcher(): EventBus = eventDispatcher

    public fun getMediationConfig() = mediationConfig

    public fun getTrackingController() = trackingController

    // The allowed ad activities under the name the GAM interstitial handler reads them.
    public fun getDisplayingActivities(): List<String>? = getAllowedClassNames()

    public fun adNetworkParams(): AdNetworkParams = adNetworkParams

    public fun eventBus(): EventBus = eventDispatcher

    // The ad's bus under the name the Nimbus native handler calls it.
    fun eventDispatcher(): EventBus = eventDispatcher

    // The features under the call the Prebid MRAID interstitial handler makes.
    fun featureManager(): FeatureManager? = mediationConfig

    // The request's data for the handlers that read it through their FeatureManager.
    init {
        // This runs after trackingController and eventDispatcher are set, since Kotlin runs
        // property initializers and init blocks in declaration order.
        mediationConfig?.attachNetworkParams(adNetworkParams)
    }
}
