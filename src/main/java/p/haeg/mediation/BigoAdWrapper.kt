/*
 * Adapts a loaded Bigo ad to the ActivityAwareAd base. It holds the ad weakly in viewRef and
 * passes most metadata questions to the extractor: key, data type, request id, creative type and
 * network placement id. Unit id, creative id, container view, size and network SDK come from
 * mediatorExtraData instead. onAdLoaded hands the held reference to the extractor for loading.
 * release tears everything down, and after it onAdLoaded does nothing.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

open class BigoAdWrapper(
    ad: Any,
    private val adUnitIds: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    private var extractor: AdContentBase<Any>,
    eventBus: EventBus,
) : ActivityAwareAd(adUnitIds, eventBus) {

    init {
        // A WeakReference lets the ad be garbage-collected even while this wrapper is still
        // reachable.
        viewRef = WeakReference(ad)
    }

    override fun resolveAdKey(adObjectLike: Any?): String {
        // The argument is ignored; a null key from the extractor becomes an empty string.
        return extractor.getAdKey().orEmpty()
    }

    override fun release() {
        // The base release runs first, then the reference, extra data and extractor are cleared.
        super.release()
        viewRef?.clear()
        viewRef = null
        mediatorExtraData.clear()
        extractor.release()
    }

    override fun getAdConfig(): MetaDataExtractor<Any> {
        return extractor
    }

    override fun refresh() {
        extractor.refresh()
    }

    override fun getJsonType(): AdDataType? {
        return extractor.getAdDataType()
    }

    override fun getRequestId(): String? {
        return extractor.getRequestId()
    }

    override fun getAdSdk(): AdSdk {
        return AdSdk.BIGO_ADS
    }

    override fun getAdUnitId(): String {
        return mediatorExtraData.adUnitId.orEmpty()
    }

    override fun getPlacementId(): String? {
        return ""
    }

    override fun getVerificationState(): CreativeType {
        // A null creative type is reported as UNKNOWN.
        return extractor.getCreativeType() ?: CreativeType.UNKNOWN
    }

    override fun getCreativeId(): String? {
        return mediatorExtraData.creativeId
    }

    override fun getAdContainerView(): ViewGroup? {
        // Returns null when the stored adView is not a ViewGroup.
        return mediatorExtraData.adView as? ViewGroup
    }

    override fun getNetworkPlacementId(): String? {
        return extractor.getNetworkPlacementId()
    }

    override fun getAdInfo(): AdSize2 {
        return mediatorExtraData.getAdSize(adFormat)
    }

    override fun getNetworkSdk(): AdSdk {
        // Reports the mediator SDK, while getAdSdk always reports BIGO_ADS.
        return mediatorExtraData.mediatorSdk
    }

    override fun onAdLoaded(adView: Any?) {
        // Reading the field once into a local means the null check and the load see the same
        // reference, even if release clears viewRef in between.
        val wrapper = viewRef
        if (wrapper != null) {
            // The extractor receives the WeakReference itself, not the ad it points to.
            extractor.loadData(wrapper)
        }
    }
}
