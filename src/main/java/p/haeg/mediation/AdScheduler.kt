package p.haeg.mediation

import android.os.Handler
import android.os.Looper

/** A mediator's delayed tracking tasks on the main thread; cancelAll drops the ones still waiting. */
class AdScheduler {
    private val handler = Handler(Looper.getMainLooper())

    fun schedule(delayMillis: Long, task: Runnable) {
        handler.postDelayed(task, delayMillis)
    }

    fun cancelAll() {
        handler.removeCallbacksAndMessages(null)
    }
}
