/*
 * Adapts an already-built ad network parameter set and a callback to the base handler: the
 * callback serves as the tracker, the ad object comes straight from the parameters, and no handler
 * is created.
 */
package p.haeg.mediation

internal class AdNetworkDataWrapper(
    private val adNetworkParams: AdNetworkParams,
    private var callback: AdCallback?
) : BaseAdHandler() {

    /**
     * Replaces the callback, so later getTracker and createTracker calls return the new one.
     */
    override fun setTracker(tracker: AdCallback?) {
        this.callback = tracker
    }

    override fun createTracker(): AdCallback? {
        return getTracker()
    }

    override fun createHandler(): Nothing? {
        return null
    }

    override fun createAdObject(): Any? {
        return getAdNetworkParams().adObject
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun getTracker(): AdCallback? {
        return callback
    }
}
