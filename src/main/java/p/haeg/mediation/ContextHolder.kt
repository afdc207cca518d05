package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

object ContextHolder {

    /**
     * Built on the first sharedScope() call and reused afterwards. newScope() and
     * newBackgroundScope() each build a separate scope.
     */
    private val scope by lazy { createScope() }

    /** The SDK-wide event bus. */
    val EVENT_BUS: EventBus get() = AdSdkConfigHolder.getEventBus()

    private fun createScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob().plus(Dispatchers.Default).plus(CoroutineContextProvider.provide()))
    }

    fun cancelScope(scope: CoroutineScope?) {
        scope?.also {
            it.cancel(null)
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


    // The holder and the app's context under the names the ironSource interstitial content reads them.
    @JvmStatic
    fun getInstance(): ContextHolder = this

    /** The SDK's application context (set by the SDK's start), as the native base reads it too. */
    fun getContext(): android.content.Context? = AdSdkConfigHolder.getContext()
}
