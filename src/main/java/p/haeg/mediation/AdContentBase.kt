package p.haeg.mediation

import java.lang.ref.WeakReference

/**
 * What a handler reads out of a loaded ad for the verification: load fills it from the ad's view
 * or object (held weakly), then the creative type, data (JSON, markup ...), data type and
 * creative id are read. reset, initialize, clearData and release are the lifecycle steps a
 * handler calls between ads and at its end; each is a no-op unless the content overrides it.
 */
abstract class AdContentBase<T> : MetaDataExtractor<Any> {
    abstract fun load(adView: WeakReference<T>)

    abstract fun getCreativeType(): CreativeType?

    abstract override fun getData(): Any?

    open fun getAdDataType(): AdDataType? = null

    open fun getMarkupType(): MarkupType? = null

    open fun getCreativeId(): String? = null

    /** Text of the ad (its HTML or markup) when the content keeps it. */
    open fun getMarkup(): String? = null

    open fun getMetaData(): Any? = null

    open fun reset() {}

    open fun initialize() {}

    open fun clearData() {}

    override fun release() {}
}
