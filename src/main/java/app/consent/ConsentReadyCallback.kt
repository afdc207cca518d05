package app.consent

import com.garlano.calculator_kotlin.MyCalculatorApp
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Runs when the consent manager is ready: kind 1 resumes the waiting setup job ([target] is its
 * continuation); kind 0 lets the app's ad manager act on the consent state ([target] is the app).
 */
class ConsentReadyCallback(private val target: Any, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            1 -> (target as CancellableContinuation<Unit>).resume(Unit)
            else -> (target as MyCalculatorApp).adManager.onCmpChanged()
        }
    }
}
