/*
 * Posts a BannerTask per token on the scheduler's Handler to run after a fixed delay, and lets the
 * same token withdraw it before it runs. The lock-guarded map from token to runnable is what lets
 * cancel find the exact runnable to remove from the Handler.
 */
package scheduling

import ads.banner.BannerTask
import android.os.Handler
import listeners.TextWatcherHolder
import scheduler.AppOpenShowListener
import tasks.TaskToken
import java.util.concurrent.TimeUnit

/**
 * Posts one delayed runnable per token and removes it again when the token is cancelled.
 */
class DelayedTaskQueue(runnableScheduler: AppOpenShowListener, listener: TextWatcherHolder) {
    val scheduler = runnableScheduler
    val listener = listener
    /**
     * 90 minutes, that is 5,400,000 ms.
     */
    val delayMillis = TimeUnit.MINUTES.toMillis(90L)
    val lock = Any()
    val pendingRunnables = LinkedHashMap<TaskToken, Runnable>()

    fun cancel(token: TaskToken) {
        // The entry is removed under the lock before unregistering, so an unknown or already
        // cancelled token does nothing.
        val remove = synchronized(lock) { pendingRunnables.remove(token) }
        if (remove != null) {
            (scheduler.handler as Handler).removeCallbacks(remove)
        }
    }

    fun schedule(token: TaskToken) {
        val task = BannerTask(12, this, token)
        synchronized(lock) { pendingRunnables.put(token, task) }
        (scheduler.handler as Handler).postDelayed(task, delayMillis)
    }
}
