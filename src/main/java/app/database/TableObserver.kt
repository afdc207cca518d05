/*
 * Reacts to invalidation of watched tables. Kind 0 signals a Channel, and any other kind runs the
 * owner's TrackingLiveData invalidation runnable on the main thread.
 */
package app.database

import android.os.Looper
import archexecutor.MainThreadTaskExecutor
import kotlinx.coroutines.channels.Channel

class TableObserver(tableNames: Array<String>, @JvmField val owner: Any, @JvmField val kind: Int) : InvalidationObserver(tableNames) {
    override fun onInvalidated(tables: Set<String>) {
        when (kind) {
            // trySend does not suspend, and its result is ignored.
            0 -> (owner as Channel<Unit>).trySend(Unit)
            else -> {
                val executor = MainThreadTaskExecutor.getInstance()
                // For any non-zero kind, owner must be a TrackingLiveData, or this cast throws.
                val runnable = (owner as TrackingLiveData).invalidationRunnable
                // Run directly on the main thread, otherwise post to it
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    runnable.run()
                } else {
                    executor.postToMainThread(runnable)
                }
            }
        }
    }
}
