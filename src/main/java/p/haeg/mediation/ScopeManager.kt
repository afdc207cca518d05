package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope

/** Gives each mediator adapter (BaseAdAdapter2) its own scope for its event bus, and cancels it on destroy. */
object ScopeManager {
    fun createScope(): CoroutineScope = ContextHolder.newScope()

    fun releaseScope(scope: CoroutineScope?) = ContextHolder.cancelScope(scope)
}
