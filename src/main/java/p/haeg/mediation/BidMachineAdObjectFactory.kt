/*
 * Finds BidMachine ad objects. createBidMachineAdObject asks ObjectFactory to locate a
 * BidMachineAd within another object, passing the md value from the BidMachine adapter
 * configuration. A concurrent map of weak references keyed by ad unit id lets registered ads be
 * fetched later without keeping them alive.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import io.bidmachine.BidMachineAd

object BidMachineAdObjectFactory {

    fun createBidMachineAdObject(adFormat: AdFormat, fromObject: Any?): Any? {
        // The class is checked by name first, so the BidMachineAd reference below is only reached
        // when that library is present.
        if (!ClassUtils.isClassAvailable("io.bidmachine.BidMachineAd")) {
            return null
        }
        val configAdapter = AdConfig2.getInstance()
            .getAdapterObject(AdSdk.BID_MACHINE, adFormat)
        // A configuration of any other type becomes null here, and a null md is then passed to
        // ObjectFactory.
        val bidMachineConfig = configAdapter as? AdNetworkConfig3

        return ObjectFactory.findObject(
            ObjectType.BID_MACHINE_AD_OBJECT,
            BidMachineAd::class.java,
            fromObject,
            bidMachineConfig?.getObj()?.md
        )

    }

    // The factory under the name the BidMachine native provider reaches it.
    val instance: BidMachineAdObjectFactory
        get() = this

    // The BidMachine ads found under ironSource, by ad unit id (held weakly).
    private val adsByUnit = java.util.concurrent.ConcurrentHashMap<String, java.lang.ref.WeakReference<BidMachineAd>>()

    fun registerAd(adUnitId: String, ad: BidMachineAd) {
        // Registering a unit id again replaces the earlier ad.
        adsByUnit[adUnitId] = java.lang.ref.WeakReference(ad)
    }

    /**
     * Returns null both for an unknown unit id and for an ad that has already been
     * garbage-collected.
     */
    fun adForUnit(adUnitId: String): BidMachineAd? = adsByUnit[adUnitId]?.get()
}
