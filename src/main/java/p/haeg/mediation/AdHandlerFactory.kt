/*
 * Builds the controller for a header-bidding interstitial. A BidMarkupHandler learns the bid's
 * markup type, and that type decides two things: which object-type set goes to the adapter, and
 * whether a VastAdapter or an MraidAdapter wraps it. createHandler is the entry point. The
 * create*Wrapper methods map the mediator SDK to the ObjectType constants for that markup, and any
 * pairing not listed gets an empty PrebidMediationRefIdParams.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import java.lang.ref.WeakReference
import p.haeg.mediation.named.PrebidMediationRefIdParams

class AdHandlerFactory {

    fun createHandler(adNetworkParams: AdNetworkParams): AdController {
        val markupHandler = BidMarkupHandler(adNetworkParams)
        adNetworkParams.registerListener(markupHandler)
        // The bid is fed in only when NimbusAdStore has an ad object for these params; otherwise
        // the markup type and the VAST check below run with no bid fed in.
        NimbusAdStore.findAdObject(adNetworkParams)?.let {
            markupHandler.onBidReady(WeakReference(it))
        }

        val wrapper = createWrapperFor(adNetworkParams, markupHandler.getMarkupType())
        // When isVast() is false an MraidAdapter is used even if getMarkupType() returned a type
        // with no mapping, in which case that adapter gets an empty PrebidMediationRefIdParams.
        return if (markupHandler.isVast()) {
            VastAdapter(adNetworkParams, wrapper)
        } else {
            MraidAdapter(adNetworkParams, wrapper)
        }
    }

    fun createWrapperFor(
        adNetworkParams: AdNetworkParams,
        markupType: MarkupType
    ): PrebidMediationRefIdParams {
        return when (markupType) {
            MarkupType.MRAID -> createMraidWrapper(adNetworkParams)
            MarkupType.VAST -> createVastWrapper(adNetworkParams)
            else -> PrebidMediationRefIdParams()
        }
    }

    /**
     * MAX and AdMob each get their own WebView and dialog object types; every other mediator falls
     * back to an empty set.
     */
    fun createMraidWrapper(adNetworkParams: AdNetworkParams): PrebidMediationRefIdParams =
        when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX ->
                PrebidMediationRefIdParams(
                    webViewObjectType = ObjectType.PREBID_MAX_INTERSTITIAL_MRAID_WEBVIEW,
                    dialogObjectType = ObjectType.PREBID_MAX_INTERSTITIAL_MRAID_DIALOG,
                )

            AdSdk.ADMOB ->
                PrebidMediationRefIdParams(
                    webViewObjectType = ObjectType.PREBID_ADMOB_INTERSTITIAL_MRAID_WEBVIEW,
                    dialogObjectType = ObjectType.PREBID_ADMOB_INTERSTITIAL_MRAID_DIALOG,
                )

            else -> PrebidMediationRefIdParams()
        }

    /**
     * Same mediator split as createMraidWrapper, with an ExoPlayer object type added for each of
     * MAX and AdMob.
     */
    fun createVastWrapper(adNetworkParams: AdNetworkParams): PrebidMediationRefIdParams =
        when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX ->
                PrebidMediationRefIdParams(
                    webViewObjectType = ObjectType.PREBID_MAX_INTERSTITIAL_VAST_WEBVIEW,
                    dialogObjectType = ObjectType.PREBID_MAX_INTERSTITIAL_VAST_DIALOG,
                    exoPlayerObjectType = ObjectType.PREBID_MAX_INTERSTITIAL_VAST_EXOPLAYER,
                )

            AdSdk.ADMOB ->
                PrebidMediationRefIdParams(
                    webViewObjectType = ObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_WEBVIEW,
                    dialogObjectType = ObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_DIALOG,
                    exoPlayerObjectType = ObjectType.PREBID_ADMOB_INTERSTITIAL_VAST_EXOPLAYER,
                )

            else -> PrebidMediationRefIdParams()
        }
}
