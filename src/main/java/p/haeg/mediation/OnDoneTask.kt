/*
 * Runs a stored completion callback at most once. create stores the callback, and finish invokes
 * it only on the first call after one is set, guarded by an atomic flag.
 */
package p.haeg.mediation

import java.util.concurrent.atomic.AtomicBoolean

internal abstract class OnDoneTask {

    abstract fun releaseResources()

    private var onDoneCallback: (() -> Unit)? = null
    private val finished = AtomicBoolean(false)

    open fun create(onDoneCallback: () -> Unit): OnDoneTask? {
        this.onDoneCallback = onDoneCallback
        return this
    }

    fun finish() {
        onDoneCallback?.let {
            if (finished.compareAndSet(false, true)) {
                onDoneCallback?.invoke()
            }
        }
    }
}
