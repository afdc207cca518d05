/*
 * Serializes tasks onto a wrapped executor. execute queues each command wrapped together with this
 * executor, and scheduleNext hands the head of the queue to the delegate. The constructor overload
 * sets kind, which picks the wrapper class and the locking used. A new task starts the chain only
 * when nothing is active; after that, the queue advances only through later scheduleNext calls.
 */
package app.database

import compat.TaskExecutor
import ads.banner.BannerTask
import utils.DispatchRunnable
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

// Runs queued tasks one at a time on the wrapped executor.
class SerialExecutor private constructor(@JvmField val kind: Int, @JvmField val executor: Executor) : Executor {
    /**
     * This is the task handed to the delegate last; null means idle, so the next execute starts
     * scheduling.
     */
    @JvmField var active: Runnable? = null
    @JvmField val lock: Any = Any()
    @JvmField val tasks: ArrayDeque<Runnable> = ArrayDeque()

    constructor(executor: Executor) : this(0, executor)

    constructor(executor: ExecutorService) : this(1, executor)

    constructor(executor: TaskExecutor) : this(2, executor)

    fun scheduleNext() {
        when (this.kind) {
            0 -> synchronized(lock) {
                // poll returns null on an empty queue, which resets active to idle.
                val r: Runnable? = tasks.poll()
                active = r
                if (r != null) {
                    executor.execute(r)
                }
            }
            1 -> {
                val r: Runnable? = tasks.poll()
                active = r
                if (r != null) {
                    executor.execute(r)
                }
            }
            else -> synchronized(lock) {
                val r: Runnable? = tasks.poll()
                active = r
                if (r != null) {
                    executor.execute(r)
                }
            }
        }
    }

    override fun execute(command: Runnable) {
        when (kind) {
            0 -> synchronized(lock) {
                tasks.offer(BannerTask(2, command, this))
                // The check runs under the same lock as the offer, so concurrent callers cannot
                // both start the chain.
                if (active == null) {
                    scheduleNext()
                }
            }
            1 -> synchronized(lock) {
                tasks.add(DispatchRunnable(18, this, command))
                if (active == null) {
                    scheduleNext()
                }
            }
            else -> synchronized(lock) {
                tasks.add(com.facebook.m_2(24, this, command))
                if (active == null) {
                    scheduleNext()
                }
            }
        }
    }
}
