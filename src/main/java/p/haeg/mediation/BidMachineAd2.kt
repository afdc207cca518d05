/*
 * Wraps a BidMachine ad for the tracking layer, holding the ad object through a weak view
 * reference and answering most queries from either the content extractor or the mediator extra
 * data. onAdLoaded runs extraction on the stored reference, and release clears the base wrapper,
 * the extractor and the extra data in that order.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class BidMachineAd2(
    adObject: Any,
    private val trackingKeys: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    private val extractor: AdContentBase<Any>,
    eventBus: EventBus
) : ExtractorAdWrapper(keys = trackingKeys, eventBus) {

    init {
        // onAdLoaded ignores its argument and uses this stored reference instead.
        setViewRef(WeakReference(adObject))
    }

    override fun onAdLoaded(adView: Any?) {
        getViewRef()?.let {
            extractor.extract(it)
        }
    }

    override fun release() {
        super.release()
        extractor.reset()
        mediatorExtraData.clear()
    }

    override fun adTextFor(o: Any?) = extractor.getMarkup()

    override fun contentExtractor() = extractor

    override fun refreshContent() = extractor.refreshConfig()

    override fun adDataType() = extractor.getAdDataType()

    /**
     * Returns the same extracted value as reportedJsonValue.
     */
    override fun adJsonValue() = extractor.extractedJsonValue()

    override fun adNetworkSdk() = AdSdk.BID_MACHINE

    /**
     * Empty string when no ad unit id is set.
     */
    override fun getAdUnitId() = mediatorExtraData.adUnitId.orEmpty()

    override fun extraData(): Void? = null

    override fun adContentInfo() = extractor.contentInfo()

    override fun mediatorInfo() = mediatorExtraData.mediatorInfo

    /**
     * Null when the extra data's view is not a ViewGroup.
     */
    override fun adContainer() = mediatorExtraData.adView as? ViewGroup

    override fun reportedJsonValue() = extractor.extractedJsonValue()

    override fun adSize() = mediatorExtraData.getAdSize(adFormat)

    override fun mediatorSdk() = mediatorExtraData.mediatorSdk
}
