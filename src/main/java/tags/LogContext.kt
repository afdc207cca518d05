package tags

/** Log tags for the app's classes. */
object LogContext {
    /** The simple class name of [owner], the tag its messages are logged under. */
    @JvmStatic
    fun tagOf(owner: Any): String = owner.javaClass.simpleName.ifEmpty { owner.javaClass.name }
}
