package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * What a handler reads out of a loaded ad for the verification: load fills it from the ad's view
 * or object (held weakly), then the creative type, data (JSON, markup ...), data type and
 * creative id are read. reset, initialize, clearData and release are the lifecycle steps a
 * handler calls between ads and at its end; each is a no-op unless the content overrides it.
 */
abstract class AdContentBase<T> : MetaDataExtractor<Any> {
    /** Reads the ad; by default through parseAd, the name some contents give the step. */
    open fun load(adView: WeakReference<T>) = parseAd(adView)

    abstract fun getCreativeType(): CreativeType?

    abstract override fun getData(): Any?

    open fun getAdDataType(): AdDataType? = null

    open fun getMarkupType(): MarkupType? = null

    open fun getCreativeId(): String? = null

    /** Text of the ad (its HTML or markup) when the content keeps it. */
    open fun getMarkup(): String? = null

    open fun getMetaData(): Any? = null

    /** The network's placement, request id and ad key, for contents that read them from the ad. */
    open fun getPlacementId(): String? = null

    open fun getRequestId(): String? = null

    open fun getKey(): String? = null

    /** The same answers under the names the rewarded and interstitial sessions ask them by. */
    open fun getAdType(): CreativeType? = getCreativeType()

    fun getVerificationState(): CreativeType? = getCreativeType()

    fun getNetworkPlacementId(): String? = getPlacementId()

    fun getAdKey(): String? = getKey()

    /** The ad's markup as the network delivered it, when the content's data is that text. */
    open fun getRawAdm(): String? = getData() as? String

    @Suppress("UNCHECKED_CAST")
    override fun loadData(adView: WeakReference<Any>) {
        load(adView as WeakReference<T>)
    }

    fun onAdLoaded(adView: WeakReference<Any>) = loadData(adView)

    /** Hands over the activity a full-screen ad shows in, for contents that read the ad from it. */
    open fun attachActivity(activity: WeakReference<android.app.Activity>) {}

    open fun reset() {}

    open fun initialize() {}

    open fun clearData() {}

    override fun release() {}

    // The same steps under the names the Pangle session calls them.
    fun bindAd(adView: WeakReference<out Any?>) {
        @Suppress("UNCHECKED_CAST")
        loadData(adView as WeakReference<Any>)
    }

    fun clear() = release()

    /** The ad object the content was read from, for contents that keep it. */
    open val adObject: Any?
        get() = null

    /** The read step under the name the ironSource interstitial content overrides it. */
    open fun parseAd(adView: WeakReference<T>) {}

    /** The ad's markup for the given ad object (by default the content's own markup). */
    open fun getAdMarkup(adObject: Any?): String? = getMarkup()

    /** Content beside the ad's data (e.g. its markup's extra part), for contents that keep one. */
    open fun getOptionalContent(): String? = null

    /** Reads the ad (= bindAd), under the name the ironSource interstitial loader calls. */
    fun setAd(adView: WeakReference<out Any?>) = bindAd(adView)
}
