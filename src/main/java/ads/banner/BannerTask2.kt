package ads.banner

import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.util.Log
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.lifecycle.J_2
import app.consent2.CallbackDispatcher
import app.database.SqlStatement
import app.work.FlowBuilder
import appbar.ToolbarController
import autoscroll.AutoScroller
import binding.ViewBinder
import cache.NamedTask
import cache.TaskExecutor
import cache.TaskRequest
import com.bytedance.sdk.openadsdk.core.GA.AlY.tN
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.perf.metrics.AppStartTrace
import com.iab.omid.library.tappx.Omid
import com.mbridge.msdk.nativex.view.RollingBCView
import com.tappx.a.E3_2
import com.tappx.a.X_2
import com.tappx.a.f6_2
import com.tappx.a.p5_2
import com.tappx.a.t8_2
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback
import app.database.PreDrawCounter
import app.database.RoomInvalidationTracker
import drag.DragHelper
import fetch.FetchScheduler
import installations.InstallationsClient
import logging.AdLogRegistry
import menu.ActionMenuCallback
import outcomes.OutcomeSink
import playback.PlayerStateAccess
import results.ResultSink
import service.ConnectionStateHandler
import service.PendingAdLoad
import service.ResponseCodes
import service.ServiceConnectionClient
import sheet.SettlingTracker
import tasklog.ComponentLocator
import timeout.TimeoutHelper
import util.LogContext
import values.ValueSink
import widget.DrawableStateView
import java.util.Date
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/** Runs one of several small jobs; [kind] selects the job and the expected type of [target]. */
class BannerTask2(val target: Any, val kind: Int) : Runnable {

    constructor(client: ServiceConnectionClient, listener: TimeoutHelper) : this(client, 3)

    override fun run() {
        when (kind) {
            0 -> {
                val wrapper = target as BannerWrapper
                val logger = AdLogRegistry.current
                if (logger.isLoggable(2)) {
                    logger.log(2, LogContext.tagOf(this), "BannerWrapper reset! (waterfall=normal)")
                }
                wrapper.waterfallIndex = 0
                wrapper.requestBanner()
                val handler = wrapper.localHandler
                // Resets to the first ad unit every 120000 ms (2 minutes). Re-posting here keeps
                // the cycle alive even when requestBanner returns early after clearing the
                // handler.
                handler.postDelayed(this, 120000L)
            }
            1 -> {
                val tracker = target as RoomInvalidationTracker
                val lock = tracker.database.closeLock.readLock()
                lock.lock()
                var invalidatedTables: Set<Int> = emptySet()
                try {
                    // compareAndSet consumes the refresh request, so only one run acts on each
                    // request. The check is skipped when the connection is already in a
                    // transaction.
                    if (tracker.isInitialized() && tracker.pendingRefresh.compareAndSet(true, false)
                        && !tracker.database.openHelper().getWritableDatabase().inTransaction()
                    ) {
                        val writableDatabase = tracker.database.openHelper().getWritableDatabase()
                        writableDatabase.beginTransaction()
                        try {
                            // This runs inside the transaction started above, so reading the
                            // invalidated rows and resetting them happen together.
                            invalidatedTables = collectInvalidatedTableIds()
                            writableDatabase.setTransactionSuccessful()
                        } finally {
                            writableDatabase.endTransaction()
                        }
                    } else {
                        // The return still passes through the finally block below, so the read
                        // lock is always released.
                        return
                    }
                } catch (first: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", first)
                    invalidatedTables = emptySet()
                } catch (first: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", first)
                    invalidatedTables = emptySet()
                } finally {
                    lock.unlock()
                }
                // Observers are notified only after the database lock is released, while holding
                // the observer map's own lock.
                if (!invalidatedTables.isEmpty()) {
                    synchronized(tracker.observerMap) {
                        for (entry in tracker.observerMap) {
                            entry.value.onInvalidated(invalidatedTables)
                        }
                    }
                }
            }
            2 -> {
                val handler = target as ConnectionStateHandler
                val client = handler.client
                // The connection state is reset before the timeout is delivered, so the handler
                // sees it as cleared.
                client.setConnectionState(0)
                val result = ResponseCodes.TIMED_OUT
                client.logResult(24, 6, result)
                handler.deliverResult(result)
            }
            3 -> {
                val client = target as ServiceConnectionClient
                val result = ResponseCodes.TIMED_OUT
                client.logResult(24, 3, result)
                TimeoutHelper.onResult(result)
            }
            4 -> {
                val tracker = target as SettlingTracker
                // The posted flag is cleared at the start of each run.
                tracker.settlePosted = false
                val behavior = tracker.behavior as BottomSheetBehavior<*>
                val dragHelper = behavior.M
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettlingToState(tracker.targetState)
                } else {
                    if (behavior.L == 2) {
                        behavior.C(tracker.targetState)
                    }
                }
            }
            5 -> {
                (target as ResultSink).complete(null)
            }
            6 -> {
                (target as ValueSink).complete(null)
            }
            7 -> {
                val view = target as View
                // Flag 1 is SHOW_IMPLICIT.
                val inputManager = view.context.getSystemService("input_method") as (InputMethodManager)
                inputManager.showSoftInput(view, 1)
            }
            8 -> {
                (target as OutcomeSink).complete(null)
            }
            9 -> {
                val scroller = target as AutoScroller
                if (scroller.animating) {
                    val needsReset = scroller.needsReset
                    val ramp = scroller.ramp
                    if (needsReset) {
                        scroller.needsReset = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        ramp.startTime = startTime
                        ramp.stopTime = -1L
                        ramp.deltaTime = startTime
                        ramp.stopValue = 0.5f
                    }

                    // Stops once the ramp-down after stopTime has fully elapsed, or when the
                    // scroller no longer wants to animate.
                    if (ramp.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration || !scroller.shouldAnimate()) {
                        scroller.animating = false
                    } else {
                        val needsCancel = scroller.needsCancel
                        val targetView: View = scroller.targetView
                        if (needsCancel) {
                            scroller.needsCancel = false
                            val uptime: Long = SystemClock.uptimeMillis()
                            // Action 3 is ACTION_CANCEL. It is sent once so the target view drops
                            // its current touch sequence before it is scrolled.
                            val motionEvent: MotionEvent = MotionEvent.obtain(uptime, uptime, 3, 0.0f, 0.0f, 0)
                            targetView.onTouchEvent(motionEvent)
                            motionEvent.recycle()
                        }
                        // A deltaTime of 0 means the ramp was never started. Elapsed time cannot
                        // be measured from it.
                        if (ramp.deltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val value = ramp.valueAt(currentTime)
                        val elapsed = currentTime - ramp.deltaTime
                        ramp.deltaTime = currentTime
                        // The factor 4v(1 - v) is 0 at v = 0 and v = 1 and peaks at 1 when v =
                        // 0.5. For example, 16 ms elapsed at v = 0.5 with deltaY 2 scrolls 32 px.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * ramp.deltaY).toInt()
                        scroller.listView.scrollListBy(delta)
                        // Re-posts itself on each animation frame for as long as animating stays
                        // true.
                        targetView.postOnAnimation(this)
                    }
                }
            }
            10 -> {
                (target as DragHelper).setDragState(0)
            }
            11 -> {
                val trace = target as AppStartTrace
                if (trace.k == null) {
                    trace.t = true
                }
            }
            12 -> {
                synchronized(this) {
                    (target as ViewBinder).rebindPending = false
                }

                // Drain the references that have already been collected.
                while (ViewBinder.referenceQueue.poll() != null) {
                }

                // While detached, binding is deferred. Removing the listener before adding it
                // keeps it registered only once.
                if (!(target as ViewBinder).root.isAttachedToWindow) {
                    val root = target.root
                    val listener = ViewBinder.attachListener
                    root.removeOnAttachStateChangeListener(listener)
                    target.root.addOnAttachStateChangeListener(listener)
                } else {
                    target.runPendingBindings()
                }
            }
            13 -> {
                val liveData = target as J_2
                var pendingValue: Any? = null
                // The pending value is taken and replaced with J_2.k in one locked step. Delivery
                // happens after the lock is released.
                synchronized(liveData.a) {
                    pendingValue = liveData.f
                    liveData.f = J_2.k
                }
                liveData.k(pendingValue)
            }
            14 -> {
                val pager = target as RollingBCView
                pager.setScrollState(0)
                pager.populate()
            }
            15 -> {
                val player = target as tN
                if (PlayerStateAccess.player(player) != null) {
                    val position = player.lG()
                    if (position > 0L && player.vc() && PlayerStateAccess.lastPosition(player) != Long.MIN_VALUE) {
                        try {
                            if (PlayerStateAccess.lastPosition(player) == position) {
                                // Each poll that finds the same position adds pollInterval to the
                                // stall time. With a 200 ms interval, the stall time is 0, then
                                // 200, then 400, so the buffering start is sent on the third
                                // unchanged poll. The isBuffering flag keeps it from being sent
                                // twice.
                                if (!PlayerStateAccess.isBuffering(player) && PlayerStateAccess.stallTime(player) >= 400L) {
                                    PlayerStateAccess.dispatchInfo(player, 701, 800)
                                    PlayerStateAccess.setBuffering(player, true)
                                }
                                PlayerStateAccess.setStallTime(
                                    player,
                                    PlayerStateAccess.stallTime(player) + PlayerStateAccess.pollInterval(player)
                                )
                            } else {
                                // When the position moves again, a stall that was reported is
                                // added to the total before the end is sent. The stall counter is
                                // reset in either case.
                                if (PlayerStateAccess.isBuffering(player)) {
                                    PlayerStateAccess.setTotalBufferTime(
                                        player,
                                        PlayerStateAccess.totalBufferTime(player) + PlayerStateAccess.stallTime(player)
                                    )
                                    PlayerStateAccess.dispatchInfo(player, 702, 800)
                                    PlayerStateAccess.totalBufferTime(player)
                                    PlayerStateAccess.countBuffering(player)
                                }
                                PlayerStateAccess.setStallTime(player, 0L)
                                PlayerStateAccess.setBuffering(player, false)
                            }

                        } catch (t: Throwable) {
                            t.message
                        }

                    }
                    if (player.rkt() > 0L) {
                        // Progress is sent only when the position has changed since the last poll
                        // and player.rkt() is positive.
                        if (PlayerStateAccess.lastPosition(player) != position) {
                            PlayerStateAccess.dispatchProgress(player, position, player.rkt())
                        }
                        PlayerStateAccess.setLastPosition(player, position)
                    }

                    // Polling repeats every pollInterval until player.Sg() is true. A final
                    // progress report with both arguments set to player.rkt() then ends the loop.
                    if (!player.Sg()) {
                        if (PlayerStateAccess.handler(player) != null) {
                            PlayerStateAccess.handler(player).postDelayed(
                                this,
                                PlayerStateAccess.pollInterval(player)
                            )
                        }
                    } else {
                        PlayerStateAccess.dispatchProgress(player, player.rkt(), player.rkt())
                    }

                }
            }
            16 -> {
                val mediaView = target as MediaView
                mediaView.removeAllViews()
                mediaView.mAdComponentViewApi = null
                // A fresh media view API is created and attached before it is initialized. The old
                // component API is dropped first.
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext())
                    .createMediaViewApi()
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi)
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView)
            }
            17 -> {
                val adCache = target as com.tappx.a.e_2
                val expiredKeys = HashSet<String>()
                val threshold = com.tappx.a.e_2.a(adCache).b()
                synchronized(com.tappx.a.e_2.b(adCache)) {
                    // Expired keys are collected first and removed afterwards, because removing
                    // while iterating the entries would throw ConcurrentModificationException.
                    for (entry in com.tappx.a.e_2.b(adCache).entries) {
                        if ((entry.value as X_2).b < threshold) {
                            expiredKeys.add(entry.key as String)
                        }
                    }
                    for (key in expiredKeys) {
                        com.tappx.a.e_2.b(adCache).remove(key)
                    }
                }

                // Once nothing is left in the cache, the periodic callback is removed so it stops
                // firing.
                if (com.tappx.a.e_2.b(adCache).isEmpty()) {
                    com.tappx.a.e_2.d(adCache).removeCallbacks(com.tappx.a.e_2.c(adCache))
                }

            }
            18 -> {
                f6_2.a(target as f6_2).setCloseEnabled(true)
            }
            19 -> {
                val tappxTarget = target as com.tappx.a.j
                if (com.tappx.a.j.c(tappxTarget) && com.tappx.a.j.d(tappxTarget)) {
                    com.tappx.a.j.e(tappxTarget)
                }
            }
            20 -> {
                val counter = target as PreDrawCounter
                val views = counter.views as Array<View>
                for (view in views) {
                    // A view with no size yet gets a pre-draw listener instead. Every view that
                    // has a size counts down remaining. onReady runs only when the count reaches
                    // 0, and clearing it afterwards keeps it from running twice.
                    if (view.height <= 0 && view.width <= 0) {
                        view.viewTreeObserver.addOnPreDrawListener(E3_2(this, view))
                    } else if (--counter.remaining == 0) {
                        val onReady = counter.onReady as PendingAdLoad?
                        if (onReady != null) {
                            onReady.run()
                            counter.onReady = null
                        }
                    }
                }
            }
            21 -> {
                Omid.activate(p5_2.a(target as p5_2))
            }
            22 -> {
                com.tappx.a.q_2.a(target as com.tappx.a.q_2)
            }
            23 -> {
                val tappxTarget = target as t8_2
                t8_2.a(tappxTarget)
                t8_2.b(tappxTarget)
            }
            24 -> {
                val callback = (target as PendingAdLoad).callback as InstreamAdUrlCallback
                callback.onInstreamAdLoadFailed(TappxAdError.UNSPECIFIED)
            }
            25 -> {
                val toolbar = target as ToolbarController
                val windowCallback = toolbar.windowCallback
                val menu: Menu = toolbar.obtainMenu()
                val menuModel = if ((menu is ActionMenuCallback)) menu else null
                menuModel?.pauseItemUpdates()
                // Item updates are paused while the menu is rebuilt, and the finally block resumes
                // them even if a callback throws.
                try {
                    menu.clear()
                    // If either callback declines the panel, the menu is cleared so it is never
                    // left half built.
                    if (!windowCallback.onCreatePanelMenu(0, menu) || !windowCallback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }

                } finally {
                    menuModel?.resumeItemUpdates()
                }

            }
            26 -> {
                val scheduler = target as FetchScheduler
                if (scheduler.canFetch()) {
                    val backoff = scheduler.metadataStore.currentBackoff()
                    // While the backoff window is still open, only a retry is scheduled and
                    // nothing is fetched.
                    if (Date(scheduler.clock.currentTimeMillis()).before(backoff.retryAfter)) {
                        scheduler.scheduleRetry()
                    } else {
                        val installations = scheduler.installations as InstallationsClient
                        val idTask = installations.requestId()
                        val tokenTask = installations.requestToken()
                        // whenAllComplete finishes when both tasks finish, whether they succeed or
                        // fail. The continuation therefore always runs and must check each task
                        // itself.
                        val bothComplete = Tasks.whenAllComplete(idTask, tokenTask)
                        val continuation = FlowBuilder(scheduler, idTask, tokenTask, 4)
                        val executor = scheduler.executor
                        val continueWithTask = bothComplete.continueWithTask(executor, continuation)
                        // The dispatcher runs after the continuation completes, whatever its
                        // outcome.
                        Tasks.whenAllComplete(continueWithTask)
                            .continueWith(executor, CallbackDispatcher(11, scheduler, continueWithTask))
                    }
                }
            }
            27 -> {
                drainQueue()
            }
            28 -> {
                val listView = target as DrawableStateView
                // Clearing the pending reference first allows another refresh to be posted.
                listView.pendingStateRefresh = null
                listView.drawableStateChanged()
            }
            else -> {
                val autoComplete = target as SearchAutoComplete
                if (autoComplete.h) {
                    val inputManager = autoComplete.context.getSystemService("input_method") as (InputMethodManager)
                    // Shows the keyboard only when h is set, then clears h so it happens once per
                    // request.
                    inputManager.showSoftInput(autoComplete, 0)
                    autoComplete.h = false
                }
            }
        }

    }

    /**
     * Keeps taking tasks until nextTask returns null. The executor lock is held only while picking
     * a task, not while running it.
     */
    private fun drainQueue() {
        while (true) {
            val executor = target as TaskExecutor
            val task: NamedTask? = synchronized(executor) {
                executor.nextTask()
            }
            if (task == null) {
                return
            }

            val queue: TaskRequest = task.queue!!
            val isLoggable: Boolean = TaskExecutor.logger.isLoggable(Level.FINE)
            var startTime: Long = -1
            if (isLoggable) {
                startTime = System.nanoTime()
                ComponentLocator.log(task, queue, "starting")
            }

            try {
                TaskExecutor.runTask(executor, task)
            } catch (e: Throwable) {
                try {
                    // Hand the work back to the pool before the failure propagates.
                    (executor.backend.executor as ThreadPoolExecutor).execute(this)
                    throw e
                } finally {
                    if (isLoggable) {
                        ComponentLocator.log(
                            task, queue,
                            "failed a run in ${ComponentLocator.formatDuration(System.nanoTime() - startTime)}"
                        )
                    }
                }
            }
            if (isLoggable) {
                ComponentLocator.log(
                    task, queue,
                    "finished run in ${ComponentLocator.formatDuration(System.nanoTime() - startTime)}"
                )
            }
        }
    }


    /**
     * Expects column 0 of each log row to hold the table id. The reset statement runs only when at
     * least one id was found. An empty result leaves the log untouched.
     */
    fun collectInvalidatedTableIds(): Set<Int> {
        val tracker = target as RoomInvalidationTracker
        val tableIds = buildSet {
            tracker.database.query(SqlStatement("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 0), null).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }
        if (tableIds.isNotEmpty()) {
            checkNotNull(tracker.resetStatement)
            val statement = requireNotNull(tracker.resetStatement)
            statement.execute()
        }

        return tableIds
    }
}
