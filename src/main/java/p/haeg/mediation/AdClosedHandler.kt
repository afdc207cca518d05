/*
 * Forwards each ad-closed event's object to FullscreenAdTimeLimit.onAdClosed.
 */
package p.haeg.mediation

internal class AdClosedHandler(private val receiver: FullscreenAdTimeLimit) : Function1<Any?, Unit> {
    override fun invoke(ad: Any?) {
        receiver.onAdClosed(ad)
    }
}
