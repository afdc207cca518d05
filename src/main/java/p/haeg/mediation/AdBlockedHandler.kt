/*
 * Passes a blocked ad's reasons, which may be null, unchanged to
 * FullscreenAdTimeLimit.onAdBlocked.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdBlockReason

internal class AdBlockedHandler(private val receiver: FullscreenAdTimeLimit) :
    Function1<Array<out AdBlockReason?>?, Unit> {
    override fun invoke(blockReason: Array<out AdBlockReason?>?) {
        receiver.onAdBlocked(blockReason)
    }
}
