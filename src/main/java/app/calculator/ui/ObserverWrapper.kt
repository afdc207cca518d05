/*
 * Forwards each onChanged value to the wrapped callback, cast so that it accepts any value.
 * Equality and hashing go through the callback, so two wrappers of one callback count as equal
 * observers.
 */
package app.calculator.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a one-argument callback to [Observer]; adapters wrapping the same callback are equal. */
internal class ObserverWrapper(
    private val id: Int,
    private val callback: Function1<Nothing, Any?>,
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return callback == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = callback.hashCode()

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (callback as (Any?) -> Any?).invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback
}
