/*
 * Dispatches ad events to callbacks in process, keyed by AdEvent. Callbacks are stored untyped in
 * per-event synchronized lists. post launches one coroutine in the given scope, which runs each
 * subscriber in its own async child and records those children as jobs under the event. post then
 * calls its completion callback after the whole launch ends. When no one is subscribed, the
 * callback runs at once. syncEventProcessing waits on the recorded jobs. Subscriber exceptions are
 * logged, while cancellation is rethrown. clear2 drops all subscribers and cancels jobs still
 * running.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

open class EventBus(private val coroutineScope: CoroutineScope) {

    /**
     * Adding the same callback twice makes it run twice per post, and one removal takes away only
     * one occurrence.
     */
    private val subscribers = ConcurrentHashMap<AdEvent, MutableList<(Any?) -> Unit>>()
    /**
     * Holds only deliveries that have not finished, because each job removes itself on completion.
     * Emptied lists stay in the map until clearProducers runs.
     */
    private val jobs = ConcurrentHashMap<AdEvent, MutableList<Job>>()

    @Synchronized
    fun <T> removeSubscriber(event: AdEvent, callback: ((T) -> Unit)?) {
        val current = subscribers[event]
        // Does nothing if the event never had subscribers.
        current?.remove<Any?>(callback)
    }

    fun unsubscribe(subscription: EventSubscription<*>?) {
        subscription?.let {
            removeSubscriber(it.event, it.callback)
            it.release()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> subscribe(event: AdEvent, callback: (T) -> Unit) {
        // Subscribers are kept untyped; a failing cast just skips the subscription
        runSafely { callback as (Any?) -> Unit }.getOrNull()?.let {
            // Running inside the synchronized method means only one list is ever created per
            // event.
            val current = subscribers.getOrPut(event) { Collections.synchronizedList(LinkedList()) }
            current.add(it)
        }
    }

    fun subscribe(subscription: EventSubscription<*>?) = subscribeWrapped(subscription)

    fun subscribeAll(data: List<EventSubscription<*>>) {
        data.forEach { subscribeWrapped(it) }
    }

    /**
     * A null subscription or a null callback is silently ignored.
     */
    fun subscribeWrapped(subscription: EventSubscription<*>?) {
        subscription?.let {
            subscription.callback?.let {
                subscribe(subscription.event, it)
            }
        }
    }

    @Synchronized
    fun post(event: AdEvent, value: Any?) {
        post(event, value) {}
    }

    @Synchronized
    fun post(event: AdEvent, value: Any?, callback: () -> Unit) {
        val subscribers = subscribers[event]
        if (subscribers.isNullOrEmpty()) {
            // With no subscribers, the callback runs synchronously on the calling thread.
            callback()
        } else {
            coroutineScope.launch {
                val tasks = Collections.synchronizedList(LinkedList<Deferred<Unit>>())
                // Iterating a snapshot taken under the list's lock keeps concurrent subscribe or
                // remove calls from disturbing delivery. Callbacks added after the snapshot do not
                // receive this value.
                for (subscriber in synchronized(subscribers) { subscribers.toList() }) {
                    createAsyncAndAddSafelyInList(this, subscriber, value, tasks)
                }
                registerJobs(event, tasks)
                tasks.awaitAll()
            }.invokeOnCompletion {
                callback()
            }
        }
    }

    private fun createAsyncAndAddSafelyInList(
        scope: CoroutineScope,
        subscriber: (Any?) -> Unit,
        value: Any?,
        tasks: MutableList<Deferred<Unit>>,
    ) {
        try {
            tasks.add(
                scope.async {
                    // If the scope is already cancelled, the subscriber is skipped.
                    ensureActive()
                    invokeSafely(subscriber, value)
                })
        } catch (throwable: Throwable) {
            // Rethrowing cancellation lets coroutine cancellation propagate; any other failure to
            // start a task is only logged.
            if (throwable is CancellationException) {
                throw throwable
            }
            throwable.asLogErr()
        }
    }

    // Tracks the running deliveries of an event until each of them completes
    private fun registerJobs(event: AdEvent, tasks: MutableList<Deferred<Unit>>) {
        // If another thread stored a list first, putIfAbsent returns that list, so both threads
        // register into the same one.
        val list = jobs[event] ?: Collections.synchronizedList(LinkedList<Job>()).let { newList ->
            jobs.putIfAbsent(event, newList) ?: newList
        }
        tasks.forEach { job ->
            list.add(job.job)
            // The handler is attached after add, so a job that has already finished still runs it
            // immediately and is removed.
            job.invokeOnCompletion {
                list.remove(job.job)
            }
        }
    }

    private fun invokeSafely(subscriber: (Any?) -> Unit, value: Any?) {
        try {
            subscriber.invoke(value)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                throw throwable
            }
            throwable.asLogErr()
        }
    }

    // Calls back once all deliveries still running for the given events have finished
    fun syncEventProcessing(vararg events: AdEvent, callback: () -> Unit) {

        if (events.isEmpty()) {
            callback()
        } else {
            // A snapshot: jobs registered after this point are not waited for.
            val jobs = LinkedList<Job>()
            events.forEach { event ->
                this.jobs[event]?.let { jobs.addAll(it) }
            }

            if (jobs.isEmpty()) {
                callback()
            } else {
                coroutineScope.launch {
                    ensureActive()
                    // joinAll also returns for cancelled jobs, so the callback runs once every
                    // snapshotted job has ended in any way.
                    jobs.joinAll()
                }.invokeOnCompletion {
                    callback()
                }
            }
        }
    }

    @Synchronized
    fun clear2() {
        // Any exception thrown while clearing is swallowed.
        runCatching {
            clearSubscribers()
            clearProducers()
        }
    }

    fun clearSubscribers() {
        subscribers.values.forEach { it.clear() }
        subscribers.clear()
    }

    fun clearProducers() {
        jobs.entries.forEach { entry ->
            synchronized(entry.value) { entry.value.toList() }.forEach { it.cancel() }
            entry.value.clear()
        }
        jobs.clear()
    }

    fun unsubscribeAll(data: List<EventSubscription<*>>) {
        data.forEach { unsubscribe(it) }
    }

    // post under the name some handlers call it.
    fun publish(event: AdEvent, value: Any?) = post(event, value)

    // post under the name the AdMob interstitial and AppLovin rewarded handlers call it.
    fun dispatch(event: AdEvent, value: Any?) = post(event, value)

    // The mediator adapters' names: clear2 (on destroy), and syncEventProcessing for an array of events.
    fun clear() = clear2()

    /**
     * The named callback argument is needed because it follows a vararg; the spread operator
     * forwards the events unchanged.
     */
    fun waitForEvents(vararg events: AdEvent, callback: () -> Unit) = syncEventProcessing(*events, callback = callback)
}
