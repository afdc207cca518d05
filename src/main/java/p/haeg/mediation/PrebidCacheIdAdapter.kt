/*
 * Prebid bid handler that reads the header-bidding cache ID from the ad object at construction.
 * JsonValueExtractor is given the reflection id passed in and the md from the remote UUID config.
 * The extracted value must be an ArrayMap holding a String under "hb_cache_id". attachAdView later
 * passes that ID, or an empty string, to the base class. Exceptions in either step are reported
 * instead of propagating.
 */
package p.haeg.mediation

import android.util.ArrayMap
import java.lang.ref.WeakReference

class PrebidCacheIdAdapter(adNetworkParams: AdNetworkParams, private val uuidReflectionId: ObjectType) :
    PrebidBidHandler(adNetworkParams) {
    /**
     * Stays null when there is no ad object, extraction yields nothing, or the value is not an
     * ArrayMap with a String entry.
     */
    var cacheId: String? = null

    init {
        try {
            // Errors are reported here, so a failed lookup does not stop construction and cacheId
            // stays null.
            loadCacheId()
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    override fun attachAdView(adView: WeakReference<Any?>) {
        try {
            // A missing cache ID is sent as an empty string, never as null.
            attachAdViewWithId(adView, cacheId ?: "")
        } catch (e: Exception) {
            // failures while attaching are reported rather than rethrown
            ErrorReporter.report(e)
        }
    }

    fun loadCacheId() {
        val adObject = getAdObjectHolder().getAdObject()
        cacheId = adObject?.let {
            JsonValueExtractor.extractValue(uuidReflectionId, it, "hb_cache_id", remoteConfig?.getAdUuidConfig()?.getMd())?.getValue()
        }?.let { it as? ArrayMap<*, *> }?.get("hb_cache_id") as? String
    }
}
