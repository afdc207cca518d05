/*
 * Exposes the given context as coroutineContext and passes it to F_2.j on close.
 */
package app.coroutines

import M7.D_2
import M7.F_2
import t7.k_2

class CoroutineScopeHolder(private val context: k_2) : AutoCloseable,
    D_2 {
    override val coroutineContext: k_2
        get() = context

    override fun close() {
        F_2.j(context, null)
    }
}
