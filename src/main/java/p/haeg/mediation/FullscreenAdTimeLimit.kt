/*
 * Enforces a publisher time limit on a fullscreen ad. The subscriptions from fillEventsData send
 * display events to methods that start a coroutine timer, and close or block events to methods
 * that cancel it. When the timer runs out, forceCloseAd hides the tracked dialog, or schedules the
 * matching ad activity's disposal, after posting BEFORE_AD_FORCE_CLOSED. totalDuration carries
 * time already spent across cancelled runs, so a restarted timer waits only for the rest.
 * publisherTimeout must be above zero before a display event for any timer to start, and
 * releaseResources clears all held state.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Application
import android.app.Dialog
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/**
 * classNameList holds the ad activity class names this limit expects; matching against it decides
 * whether lifecycle callbacks are attached and which activity gets closed.
 */
internal abstract class FullscreenAdTimeLimit(
    eventBus: EventBus?,
    val coroutineScope: CoroutineScope,
    private val mediation: AdSdk,
    val adNetwork: AdSdk,
    private val adFormat: AdFormat,
    private val classNameList: List<String>,
) : OnDoneTask(), EventsDataSource {

    /**
     * Timeout in seconds, converted to milliseconds in delayWithCancellationTracking; zero or less
     * makes start() do nothing.
     */
    @Volatile
    var publisherTimeout: Long = 0L
    var timer: BlockListConfig = ConfigManager.blockListConfig
        private set
    private var timeLimitJob: Job? = null
    private var activityRef: WeakReference<Activity>? = null
    private var dialogRef: WeakReference<Dialog>? = null
    var eventBus: EventBus? = eventBus
        private set
    /**
     * Milliseconds the timer has already run in earlier, cancelled runs.
     */
    private var totalDuration = 0L
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    private val eventsData: MutableList<EventSubscription<*>> = mutableListOf()

    override fun getEventsData(): List<EventSubscription<*>> = eventsData

    override fun create(onDoneCallback: () -> Unit): OnDoneTask? {
        // When the configuration does not cover this ad format, no task is created and
        // onDoneCallback is not registered.
        if (isAdAllowedByConfig()) {
            return null
        }
        super.create(onDoneCallback)
        return this
    }

    /**
     * Each handler only forwards to the matching open method, so subclasses change behaviour by
     * overriding those methods.
     */
    override fun fillEventsData() {
        eventsData.add(
            EventSubscription(
                AdEvent.ON_AD_ACTIVITY_DISPLAYED, ActivityDisplayHandler(this)
            )
        )
        eventsData.add(
            EventSubscription(
                AdEvent.ON_AD_DIALOG_DISPLAYED, DialogDisplayHandler(this)
            )
        )
        eventsData.add(
            EventSubscription(
                AdEvent.ON_AD_CLOSED, AdClosedHandler(this)
            )
        )
        eventsData.add(
            EventSubscription(
                AdEvent.ON_AD_BLOCKED, AdBlockedHandler(this)
            )
        )
    }

    /**
     * False only when a configuration exists, the SDK is not disabled and the configured formats
     * contain adFormat.
     */
    private fun isAdAllowedByConfig(): Boolean {
        return (AdSdkConfigHolder.getConfiguration() != null &&
                !AdSdkConfigHolder.isSdkDisabled() &&
                AdSdkConfigHolder.getConfiguration()?.getAdFormats().containsAdFormat(adFormat)).not()
    }

    /**
     * A null list counts as not listed.
     */
    fun isAdNetworkListed(list: List<AdSdk>?) = list?.contains(adNetwork) ?: false

    open fun onAdDisplayActivity(activity: Activity?) {
        // A null activity falls back to the one ReflectionUtils reports as current, and only a
        // weak reference is kept.
        activityRef = if (activity != null) {
            WeakReference(activity)
        } else {
            WeakReference(ReflectionUtils.getCurrentActivity())
        }
        val activityFromOnDisplay = activityRef?.get()
        if (activityFromOnDisplay != null) {
            // Callbacks are attached only to an expected ad activity; one lambda stops the timer
            // with StopCancellationException, which keeps the task from finishing, and the other
            // restarts it.
            if (classNameList.contains(activityFromOnDisplay.javaClass.name)) {
                lifecycleCallbacks = LifecycleCallbacksHelper.createStateCallbacks(
                    activityFromOnDisplay,
                    { stop(StopCancellationException()) },
                    { start() }
                )
            } else {
                logDifferentActivity(activityFromOnDisplay.javaClass.name)
            }
        }
        // The timer starts even when the activity is missing or unexpected.
        start()
    }

    fun onActivity(activity: Activity?) {
    }

    open fun onAdDisplayDialog(dialog: Dialog?) {
        // A null dialog keeps any earlier reference.
        if (dialog != null) {
            dialogRef = WeakReference(dialog)
        }
        start()
    }

    open fun onAdClosed(ad: Any?) {
        stop()
    }

    open fun onAdBlocked(blockReason: Array<out AdBlockReason?>?) {
        stop()
    }

    private fun logDifferentActivity(activityName: String?) {
        reportActivityMismatch("Different Activity for Lifecycle", activityName)
    }

    // Waits only for the remaining part of the timeout and keeps the time already spent when cancelled.
    private suspend fun delayWithCancellationTracking() {
        val startTime = System.currentTimeMillis()
        try {
            // With publisherTimeout 5 and 2000 ms spent in an earlier run, this waits 3000 ms; the
            // catch rethrows, so the coroutine still ends as cancelled.
            delay(TimeUnit.SECONDS.toMillis(publisherTimeout) - totalDuration)
        } catch (e: CancellationException) {
            val endTime = System.currentTimeMillis()
            totalDuration += (endTime - startTime)
            throw e
        }
    }

    /**
     * Cancelling with no cause lets the job's completion handler call finish(), while
     * StopCancellationException leaves the task open.
     */
    private fun stop(cause: CancellationException? = null) {
        timeLimitJob?.cancel(cause = cause)
        timeLimitJob = null
    }

    open fun forceCloseAd() {
        // Read by the abnormal-ad checker, which expects the ad's force-close block.
        AppForceClosingDetector.appForceClosing.isActive = true
        // A showing dialog takes priority; a dialog that is no longer showing ends the force close
        // with nothing done.
        val currentDialog = dialogRef?.get()
        if (currentDialog != null) {
            if (currentDialog.isShowing) {
                eventBus?.post(AdEvent.BEFORE_AD_FORCE_CLOSED, currentDialog) {
                    performDialogForceClose()
                }
            }
        } else {
            // With no expected class names, no activity can match, so nothing is closed or
            // reported.
            if (classNameList.isEmpty()) return
            // Refreshes the reference when it is missing or its activity has been collected.
            if (activityRef == null || activityRef?.get() == null) {
                activityRef = WeakReference(ForegroundActivityTracker.getCurrentActivity())
            }
            activityRef?.get()?.let { currentActivity ->
                if (classNameList.contains(currentActivity.javaClass.name)) {
                    eventBus?.let {
                        it.post(AdEvent.BEFORE_AD_FORCE_CLOSED, currentActivity) {
                            disposeActivity(WeakReference(currentActivity))
                        }
                    }
                } else {
                    // A non-matching activity gets one more check against the current foreground
                    // activity.
                    onActivity(currentActivity)
                    checkCurrentActivity()
                }
            } ?: reportActivityNotFound()
        }
    }

    /**
     * A null foreground activity is ignored without a report.
     */
    private fun checkCurrentActivity() {
        ForegroundActivityTracker.getCurrentActivity()?.let { currentActivity ->
            if (!classNameList.contains(currentActivity.javaClass.name)) {
                logUnexpectedActivity(currentActivity.javaClass.name)
            } else {
                eventBus?.let {
                    it.post(AdEvent.BEFORE_AD_FORCE_CLOSED, currentActivity) {
                        disposeActivity(WeakReference(currentActivity))
                    }
                }
            }
        }
    }

    private fun disposeActivity(currentActivity: WeakReference<Activity>) {
        // Unregistering first means a later state change can no longer stop or restart the timer.
        LifecycleCallbacksHelper.unregisterIfSupported(activityRef?.get(), lifecycleCallbacks)
        lifecycleCallbacks = null

        // The exceeded-limit event is posted from the scheduled callback, not immediately.
        ClassUtils.scheduleCallback(currentActivity, ActionCallback {
            eventBus?.post(AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, publisherTimeout)
        }, false)
    }

    private fun logUnexpectedActivity(activityName: String?) {
        reportActivityMismatch("Different Activity", activityName)
    }

    /**
     * Both mismatch reports use TL_ACTIVITY_NOT_FOUND and differ only in the title.
     */
    private fun reportActivityMismatch(title: String, detail: String?) {
        ReportSender.report(
            ReportType.TL_ACTIVITY_NOT_FOUND,
            "$title [$detail]\n" +
                "Expected Activities[${classNameList.joinToString(",")}]\n",
            "Mediation [$mediation]\nAdNetwork [$adNetwork]\nAdFormat [$adFormat]\n" +
                "PublisherTimeout [$publisherTimeout]\nTotalDuration [$totalDuration]"
        )
    }

    private fun reportActivityNotFound() {
        ReportSender.report(
            ReportType.TL_ACTIVITY_NOT_FOUND,
            "Can not extract Ad Activity\n" +
                "Expected Activities[${classNameList.joinToString(",")}]\n",
            "Mediation [$mediation]\nAdNetwork [$adNetwork]\nAdFormat [$adFormat]"
        )
    }

    private fun start() {
        // A timeout of zero or less starts nothing and leaves any running timer alone.
        if (publisherTimeout > 0) {
            // Cancels the previous run first, so only one timer job is held.
            stop()
            val job = coroutineScope.launch {
                delayWithCancellationTracking()
                // Skips the force close when cancellation arrived after the delay had resumed.
                if (isActive) {
                    forceCloseAd()
                }
            }
            timeLimitJob = job
            job.invokeOnCompletion {
                // Normal completion or a plain cancel finishes the task; only
                // StopCancellationException keeps it open for a later start().
                if (it !is StopCancellationException) {
                    finish()
                }
            }
        }
    }

    private fun performDialogForceClose() {
        // Hiding the dialog and posting run on the main thread; hide() keeps the dialog rather
        // than dismissing it.
        coroutineScope.launch(Dispatchers.Main) {
            dialogRef?.get()?.let { dialog ->
                dialog.hide()
                eventBus?.post(AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, publisherTimeout)
                eventBus?.post(AdEvent.AFTER_AD_FORCE_CLOSED, dialog)
            }
        }
    }

    override fun releaseResources() {
        // stop() without a cause lets the completion handler call finish(); once eventBus is null,
        // the safe-call posts do nothing.
        stop()
        publisherTimeout = 0L
        lifecycleCallbacks = null
        activityRef?.clear()
        dialogRef?.clear()
        timeLimitJob?.cancel()
        timeLimitJob = null
        eventBus = null
    }
}
