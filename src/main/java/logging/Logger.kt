package logging

import trees.LogTree

/** The app's log facade: messages reach the planted tree, when one is planted and takes that priority. */
class Logger {
    fun isLoggable(priority: Int): Boolean = installedTree?.isLoggable(priority) ?: false

    fun log(priority: Int, tag: String, message: String) {
        installedTree?.takeIf { it.isLoggable(priority) }?.log(priority, tag, message)
    }

    companion object {
        @JvmField
        val logger = Logger()

        @JvmStatic
        var installedTree: LogTree? = null
            private set

        @JvmStatic
        fun plant(tree: LogTree) {
            installedTree = tree
        }
    }
}
