package p.haeg.mediation

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/** The context added to the SDK's scopes: an uncaught failure in a job is logged, not thrown. */
object CoroutineContextProvider {
    fun provide(): CoroutineContext = CoroutineExceptionHandler { _, throwable -> throwable.asLogErr() }
}
