/*
 * Wraps a myTarget ad as an activity-aware session that answers metadata queries from two sources.
 * Creative type, ad key, request id and ad info come from the AdExtractor; size, creative id,
 * container view, unit id and the mediating SDK come from MediatorExtraData. The ad object is kept
 * only through a weak viewRef, which onAdLoaded passes to the extractor. clearAd resets the base
 * state, the extractor and the extra data in that order, and release runs the base release before
 * clearing.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class MyTargetAdWrapper(
    adObject: Any,
    allowedClassNames: List<String>?,
    private val adFormat: AdFormat,
    private val mediatorExtraData: MediatorExtraData,
    private var metaDataExtractor: AdExtractor,
    eventBus: EventBus,
) : ActivityAwareAd(
    allowedClassNames,
    eventBus
), AdInfoProvider {

    override fun reloadAd() {
        metaDataExtractor.refresh()
    }

    override fun getJsonType(): AdDataType {
        return metaDataExtractor.getAdInfo()
    }

    init {
        // viewRef is inherited, so it stays null while the ActivityAwareAd constructor runs and is
        // set only here.
        viewRef = WeakReference(adObject)
    }

    override fun getAdConfig(): MetaDataExtractor<*> {
        return metaDataExtractor
    }


    override fun onAdLoaded(mediationAdObject: Any?) {
        // The mediation object passed in is ignored; if viewRef is null nothing is forwarded.
        viewRef?.let { metaDataExtractor.onBidReady(it) }
    }

    override fun getAdSize(): AdSize2 {
        return mediatorExtraData.getAdSize(adFormat)
    }

    override fun getCreativeId(): String? {
        return mediatorExtraData.creativeId
    }

    /**
     * The argument is unused; the key always comes from the extractor.
     */
    override fun getAdKey(mediationAdObject: Any?): String {
        return metaDataExtractor.getAdKey()
    }

    override fun getAdMetaData(): Nothing? {
        return null
    }

    override fun getRequestId(): String? {
        return metaDataExtractor.getRequestId()
    }

    override fun getNetworkPlacementId(): Nothing? {
        return null
    }

    override fun getAdContainerView(): ViewGroup? {
        return mediatorExtraData.adView as? ViewGroup
    }

    /**
     * A missing ad unit id becomes an empty string, since this override returns a non-null String.
     */
    override fun getAdUnitId(): String {
        return mediatorExtraData.adUnitId.orEmpty()
    }

    override fun getVerificationState(): CreativeType {
        return metaDataExtractor.getCreativeType()
    }

    override fun getNetworkSdk(): AdSdk {
        return mediatorExtraData.mediatorSdk
    }

    override fun getAdSdk(): AdSdk {
        return AdSdk.MYTARGET
    }

    override fun clearAd() {
        super.clearAd()
        metaDataExtractor.clearState()
        mediatorExtraData.clearAdState()
    }

    // A session made without an event bus (the native provider passes the ad unit, which the
    // extra data already holds) gets one on the SDK's shared scope.
    constructor(
        adObject: Any,
        allowedClassNames: List<String>?,
        adFormat: AdFormat,
        mediatorExtraData: MediatorExtraData,
        metaDataExtractor: AdExtractor,
        @Suppress("UNUSED_PARAMETER") adUnitId: String?,
    ) : this(adObject, allowedClassNames, adFormat, mediatorExtraData, metaDataExtractor, EventBus(ContextHolder.sharedScope()))

    // AdWrapper2's members under the session's own names.
    override fun refresh() = reloadAd()

    override fun getAdInfo(): AdSize2 = getAdSize()

    override fun resolveAdKey(ad: Any?): String = getAdKey(ad)

    override fun getPlacementId(): String? = null

    override fun release() {
        super.release()
        clearAd()
    }
}
