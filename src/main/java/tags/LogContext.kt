package tags

object LogContext {
    /** The log tag for [owner]: its class's simple name. */
    @JvmStatic
    fun tagOf(owner: Any): String = owner.javaClass.simpleName.ifEmpty { owner.javaClass.name.substringAfterLast('.') }
}
