package cache

/** Abstract task identified by its name */
abstract class NamedTask(val name: String, val persistent: Boolean) {
	var owner: TaskRequest? = null
	/**
	 * -1 until set.
	 */
	var expiresAt = -1L

	abstract fun load(): Long
	override fun toString(): String = name
}
