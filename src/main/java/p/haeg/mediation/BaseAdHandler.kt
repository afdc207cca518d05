package p.haeg.mediation

import java.lang.ref.WeakReference

abstract class BaseAdHandler : AdHandler {

    private var tracker: AdCallback? = null
    private var adObjectRef: WeakReference<Any?>? = null
    private var handler: AdController? = null



    /**
     * Built once per release cycle, and the created object is registered as a listener. The stored
     * reference is to adNetworkParams.adObject, not to the created object.
     */
    fun getAdObjectRef(): WeakReference<Any?>? {
        if (adObjectRef == null) {
            val adObject = createAdObject()
            if (adObject != null) {
                getAdNetworkParams().registerListener(adObject)
            }
            adObjectRef = WeakReference(getAdNetworkParams().adObject)
        }
        return adObjectRef
    }

    abstract fun getAdNetworkParams(): AdNetworkParams


    /**
     * Never null. A plain Any() stands in when the reference is empty or collected.
     */
    fun ensureAdObject(): Any {
        val adObject = getAdObjectRef()?.get()
        if (adObject != null) return adObject
        return Any()
    }

    abstract fun createHandler(): AdController?

    abstract fun createTracker(): AdCallback?
    open fun getNetworkName(): String? { return null }

    open fun setTracker(tracker: AdCallback?) {
        this.tracker = tracker
    }

    fun getHandler(): AdController? {
        if(handler == null) {
            // Ensures the ad object exists and its listener is registered before the handler is
            // built.
            ensureAdObject()
            handler = createHandler()
        }
        return handler
    }

    abstract fun createAdObject(): Any?

    open fun getTracker(): AdCallback? {
        if (tracker == null) {
            ensureAdObject()
            tracker = createTracker()
        }
        return tracker
    }

    // getTracker under the name the AdMob native verifier reads it.
    fun getCallback(): AdCallback2? = getTracker()

    open fun isPreloadable(): Boolean {
        return false
    }

    open fun release() {
        adObjectRef?.clear()
        // Clearing the reference makes the next getAdObjectRef create and register an ad object
        // again.
        adObjectRef = null
        handler?.destroy()
        handler = null
        setTracker(null)
    }

    companion object {

        /**
         * Shared by every handler in the process, and the last setGlobalParams call wins.
         */
        internal var globalParams: Map<String, Any?>? = null

        fun setGlobalParams(params: Map<String, Any?>?) {
            globalParams = params
        }

        fun getGlobalParams(): Map<String, Any?>? = globalParams

    }

    // getAdNetworkParams under the name the myTarget interstitial provider overrides.
    open fun adNetworkParams(): AdNetworkParams = getAdNetworkParams()

    // AdHandler: the controller and ad object under the names the direct-mediation verifiers and the
    // mediator adapters read them.
    override fun getAdController(): AdController? = getHandler()

    override fun getAdData(): Any = ensureAdObject()

    // What the mediator adapters (BaseAdAdapter2.checkAndReload) ask of a resolved handler: whether the
    // ad must be resolved again under another unit (a handler that only found the serving unit), and that unit.
    open fun needsReload(): Boolean = false

    open fun getAdUnitId(): String? = getAdNetworkParams().getAdUnitId()

    // The resolved handler's controller and ad object under more names the mediator adapters read them.
    fun getAd(): Any = ensureAdObject()

    fun getController(): AdController? = getHandler()

    fun getAdObject(): Any = ensureAdObject()

    // The network's ad object under the name the Meta banner direct adapter hands it to the handler.
    fun getSdk(): Any = ensureAdObject()
}
