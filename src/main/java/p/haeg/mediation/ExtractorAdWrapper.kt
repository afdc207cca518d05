package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/**
 * An ad session whose data comes from a content extractor, for the sessions written against the
 * other version of [AdWrapper2] (BidMachineAd2): each [AdWrapper2] member is answered by the
 * member under the name those sessions override.
 */
abstract class ExtractorAdWrapper(keys: List<String>?, eventBus: EventBus?) : ActivityAwareAd(keys, eventBus) {

    abstract fun adTextFor(o: Any?): String?
    abstract fun contentExtractor(): MetaDataExtractor<Any>
    abstract fun refreshContent()
    abstract fun adDataType(): AdDataType?
    abstract fun adJsonValue(): String?
    abstract fun adNetworkSdk(): AdSdk
    abstract fun extraData(): Any?
    abstract fun adContentInfo(): CreativeType?
    abstract fun mediatorInfo(): String?
    abstract fun adContainer(): ViewGroup?
    abstract fun reportedJsonValue(): String?
    abstract fun adSize(): AdSize2
    abstract fun mediatorSdk(): AdSdk

    @JvmName("holdView")
    fun setViewRef(ref: WeakReference<Any>?) {
        viewRef = ref
    }

    @JvmName("heldView")
    fun getViewRef(): WeakReference<Any>? = viewRef

    override fun resolveAdKey(ad: Any?): String = adTextFor(ad).orEmpty()
    override fun getAdConfig(): MetaDataExtractor<Any> = contentExtractor()
    override fun refresh() = refreshContent()
    override fun getJsonType(): AdDataType? = adDataType()
    override fun getRequestId(): String? = adJsonValue()
    override fun getAdSdk(): AdSdk = adNetworkSdk()
    override fun getPlacementId(): String? = extraData() as? String
    override fun getVerificationState(): CreativeType = adContentInfo() ?: CreativeType.UNKNOWN
    override fun getCreativeId(): String? = mediatorInfo()
    override fun getAdContainerView(): ViewGroup? = adContainer()
    override fun getNetworkPlacementId(): String? = reportedJsonValue()
    override fun getAdInfo(): AdSize2 = adSize()
    override fun getNetworkSdk(): AdSdk = mediatorSdk()
}

// The content's steps under the names BidMachineAd2 calls them.
fun AdContentBase<Any>.extract(adView: WeakReference<Any>) = loadData(adView)

fun AdContentBase<Any>.refreshConfig() = refresh()

fun AdContentBase<Any>.extractedJsonValue(): String? = getRequestId()

fun AdContentBase<Any>.contentInfo(): CreativeType? = getCreativeType()
