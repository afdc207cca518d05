package trees

import android.util.Log

/** Writes log messages of at least [minPriority] (an android.util.Log priority) to the system log. */
class LogTree(private val minPriority: Int) {
    fun isLoggable(priority: Int): Boolean = priority >= minPriority

    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }
}
