/*
 * Runs a set of sync tasks on a shared scope, reports the result to a callback, then repeats the
 * tasks on a timer until cancelled. synchronizeConfigCoroutines cancels any earlier loop and
 * starts one job. That job runs the enabled tasks concurrently through createTasks and waits for
 * all of them. It then loops: invokeCallback resets the tasks and posts the result on the callback
 * dispatcher, and the job sleeps for the shortest positive task period before running the tasks
 * again. A task returning FAILURE_AND_STOP throws; the exception handler attached to the job logs
 * it and reports FAILURE_AND_STOP.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Holds the running loop so that a new synchronization or cancelSync can stop it.
 */
private var syncJob: Job? = null

/**
 * Result sent with the next report; it starts as SUCCESS and is switched to SUCCESS_PERIODIC after
 * the first report, and this file never sets it back.
 */
var syncResult = EndPointResult.SUCCESS

private suspend fun runTasks(
    coroutineScope: CoroutineScope,
    ahServices: Array<out SyncTask>,
    fromCallback: AhCallback
) = createTasks(coroutineScope, ahServices, fromCallback)

private suspend fun createTasks(
    coroutineScope: CoroutineScope,
    ahServices: Array<out SyncTask>,
    fromCallback: AhCallback
) = ArrayList<Deferred<Unit>>().also { tasks ->
    ahServices.forEach {
        // Disabled tasks are neither started nor awaited.
        if (it.isEnabled()) {
            tasks.add(coroutineScope.async {
                // This local shadows the module-level syncResult; only FAILURE_AND_STOP has an
                // effect here, and any other result is ignored.
                val syncResult = it.sync(fromCallback)
                if (syncResult == EndPointResult.FAILURE_AND_STOP) {
                    throw Exception("Was not able to download ${it.javaClass.simpleName} correctly")
                }
            })
            // markStarted runs as soon as the task is scheduled, which may be before its sync has
            // finished.
            it.markStarted()
        }
    }
}

private fun getMinPeriod(ahServices: Array<out SyncTask>) = getShortestPeriod(ahServices)

/**
 * Periods of zero or less are ignored, so periods 0, 60000 and 30000 give 30000; if no period is
 * positive the result is 0.
 */
private fun getShortestPeriod(ahServices: Array<out SyncTask>) =
    ahServices.filter { it.getPeriodMillis() > 0 }.minOfOrNull { it.getPeriodMillis() } ?: 0L


fun cancelSync() {
    // Does nothing when no loop exists; tasks started with async inside the loop are its children
    // and are cancelled with it.
    syncJob?.cancel()
}

private fun createExceptionHandler(fromCoroutineDispatcher: CoroutineDispatcher, fromCallback: AhCallback) =
    CoroutineExceptionHandler { _, it ->
        Logger.logException(it)
        // No tasks are passed here, so on failure none of them is reset.
        invokeCallback(fromCoroutineDispatcher, fromCallback, EndPointResult.FAILURE_AND_STOP)
    }


fun invokeCallback(
    callbackCoroutineDispatcher: CoroutineDispatcher,
    ahCallback: AhCallback,
    result: EndPointResult,
    vararg ahServices: SyncTask
) {
    // Tasks are reset before the result is posted.
    ahServices.forEach {
        it.reset()
    }
    // The callback runs in its own coroutine on the shared scope rather than inside syncJob, so
    // cancelSync does not cancel a report that is already posted.
    ContextHolder.sharedScope().launch(callbackCoroutineDispatcher) {
        ahCallback.onSyncResult(result)
    }
}

fun synchronizeConfigCoroutines(
    serviceCoroutineDispatcher: CoroutineDispatcher,
    callbackCoroutineDispatcher: CoroutineDispatcher,
    ahCallback: AhCallback,
    vararg ahServices: SyncTask
) {
    // Stops any earlier loop so that only one loop runs at a time.
    cancelSync()

    syncJob = ContextHolder.sharedScope().launch(serviceCoroutineDispatcher + createExceptionHandler(callbackCoroutineDispatcher, ahCallback)) {
        if (!isActive) return@launch

        runTasks(this, ahServices, ahCallback).awaitAll()

        // Report the result, then resync after the shortest service period
        while (true) {
            // The first pass reports the current syncResult, and every later pass reports
            // SUCCESS_PERIODIC.
            invokeCallback(callbackCoroutineDispatcher, ahCallback, syncResult, *ahServices)
            val timeInMillis = getMinPeriod(ahServices)
            syncResult = EndPointResult.SUCCESS_PERIODIC
            // With no positive period this is delay(0), so the tasks run again straight away.
            delay(timeInMillis)
            if (!isActive) return@launch
            runTasks(this, ahServices, ahCallback).awaitAll()
        }
    }
}
