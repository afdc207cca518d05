/*
 * Adapts a Nimbus native banner to the fullscreen adapter base. Binding and load handling both
 * depend on the request's in-app bidding data. bindAd wraps that data in a NimbusBannerAdapter2 of
 * the native banner data type. onAdLoaded passes the bidding data, not the received ad object, to
 * the superclass. It then creates a WebView object from the Nimbus response fetched for the
 * request.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class NimbusNativeBannerAdapter(adNetworkParams: AdNetworkParams) :
    BaseFullscreenAdapter(
        adNetworkParams,
        FeatureManager(
            AdRequestParams(
                adNetworkParams.activityListener,
                adNetworkParams.adUnitId,
                AdSdk.NIMBUS,
                emptyList(),
                AdFormat.BANNER,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.iabConsentData,
                null
            )
        )
    ) {

    init {
        bindAdData(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null
        )
    }


    /**
     * Preparing the ad does nothing for this format.
     */
    override fun onAdPrepared(adObj: Any?) = Unit

    override fun bindAd(
        adObj: Any?,
        mExtraData: MediatorExtraData?
    ) {
        // sdkAdapter becomes null when there is no bidding data; the extractor cast throws if the
        // extractor is not a NimbusBidHandler.
        sdkAdapter = request.inAppBidding()
            ?.let {
                NimbusBannerAdapter2(
                    it,
                    request.metaDataExtractor() as NimbusBidHandler,
                    mExtraData,
                    AdDataType.NATIVE_BANNER_AD,
                    eventDispatcher()
                )
            }

    }

    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    override fun onAdLoaded(adObject: Any?) {
        // With no bidding data the load event is dropped entirely: neither the superclass handler
        // nor the WebView creation runs.
        request.inAppBidding()?.let {
            super.onAdLoaded(it)
            ObjectFactory.create(
                WebView::class.java,
                NimbusBidProvider.fetchResponse(request),
                10,
                ObjectCallbacks.Task(adViewTracker, 0)
            )
        }
    }

}
