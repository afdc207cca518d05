/*
 * Turns table invalidation signals into a stream of fresh query results while the observer is
 * registered.
 */
package app.database

import androidx.work.impl.WorkDatabase_Impl
import kotlinx.coroutines.channels.Channel
import workmodel.QueryCallable

class TransactionRetryCoroutine(
    val db: WorkDatabase_Impl,
    val cacheHolder: TableObserver,
    val mutex: Channel<Unit>,
    val label: QueryCallable,
    val channel: Channel<Any?>,
) {
    // Re-runs the query on every invalidation signal and sends each result on.
    suspend fun run() {
        val tracker = db.invalidationTracker
        tracker.addObserver(cacheHolder)
        try {
            // The loop suspends between signals and ends only when mutex is closed or the
            // coroutine is cancelled.
            for (signal in mutex) {
                val result = label.call()
                channel.send(result)
            }
        } finally {
            // The observer is unregistered even on cancellation or a failed query.
            tracker.removeObserver(cacheHolder)
        }
    }
}
