package p.haeg.mediation

import M7.CoroutineScope
import M7.F_2
import M7.P_2

object ContextHolder {

    /**
     * Built on the first sharedScope() call and reused afterwards. newScope() and
     * newBackgroundScope() each build a separate scope.
     */
    private val scope by lazy { createScope() }

    private fun createScope(): CoroutineScope {
        return F_2.b(E1.a_2.m(F_2.e(), P_2.a).plus(CoroutineContextProvider.provide()))
    }

    fun cancelScope(scope: CoroutineScope?) {
        scope?.also {
            F_2.i(it, null)
        }
    }

    fun newScope(): CoroutineScope {
        return createScope()
    }

    fun newBackgroundScope(): CoroutineScope {
        return createScope()
    }

    fun sharedScope(): CoroutineScope {
        return scope
    }

}
