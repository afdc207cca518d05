package p.haeg.mediation

/** A job handed to the SDK's threads; a throw is logged and reported instead of reaching the thread. */
class TaskWrapper(private val task: Runnable) : Runnable {
    override fun run() = SafeRunnable(task).run()
}
