package callbacks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda

/**
 * Observer that forwards each value to a function; equal to any other
 * observer adapter that wraps the same function.
 */
class LifecycleCallbackAdapter(
    private val function: Lambda<*>,
    private val kind: Int
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * This cast is unchecked, so a function expecting another argument type fails only when a
     * value arrives.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (function as (Any?) -> Any?).invoke(value)
    }

    /**
     * Equality and hashCode both follow the wrapped function, so two adapters for the same
     * function count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = function.hashCode()
}
