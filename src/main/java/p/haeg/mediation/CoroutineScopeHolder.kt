package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope

/** The scope the mediator adapters hand the publisher's callbacks back in (the SDK's shared scope). */
object CoroutineScopeHolder {
    @JvmField
    val ADAPTER_SCOPE: CoroutineScope = ContextHolder.sharedScope()
}
