/*
 * Wraps a Pangle interstitial load. The listener returned by getAdObject receives the load result
 * first. On success it keeps a weak reference to the ad, attaches the interaction listener and
 * builds a controller on the coroutine scope, then passes the load to the publisher's listener on
 * the main thread. Errors go straight to the publisher, while clicks, dismissals and shows are
 * routed to the controller.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.lang.ref.WeakReference

class PangleInterstitialMediatorHandler(
    mediationParams: MediationParams
) : BaseAdAdapter2<PAGInterstitialAd>(mediationParams) {
    override fun setupAd() {
        //do nothing
    }

    override fun startLoading() {
        //do nothing
    }

    /**
     * The publisher's listener taken from mediationParams; every load result and error is passed
     * on to it after local handling.
     */
    private var externalLoadListener = mediationParams.adListener as PAGInterstitialAdLoadListener

    init {
        refresh()
    }

    private val localAdListener: PAGInterstitialAdLoadListener = object : PAGInterstitialAdLoadListener {
        override fun onAdLoaded(interstitialAd: PAGInterstitialAd) {
            // Drops state from any earlier load before the new ad is stored, so a reload replaces
            // the previous ad rather than mixing with it.
            clearState()
            // Held weakly so this handler does not keep the ad alive; onAdShowed and createAdInfo
            // read it back and may get null once it is collected.
            adRef = WeakReference(interstitialAd)
            interstitialAd.setAdInteractionListener(interactionListener)
            val mediatorExtraData = this@PangleInterstitialMediatorHandler.createAdInfo(interstitialAd, null, null)
            mediatorExtraData.mediatorSdk = AdSdk.PANGLE
            // With a null scope nothing in this block runs, so no controller is created and the
            // publisher's onAdLoaded is never called.
            scope?.launch {
                val adNetworkRequestParams = AdNetworkParams(tracker, mediatorExtraData, interstitialAd, eventBus, ahListener, null, null)
                networkAd = PangleInterstitialAdController(adNetworkRequestParams)
                // The controller exists before the publisher hears of the load, so interaction
                // callbacks that follow find networkAd set.
                networkAd?.onAdLoaded(interstitialAd)
                // The publisher's load listener is notified on the main thread
                withContext(Dispatchers.Main) {
                    externalLoadListener.onAdLoaded(interstitialAd)
                }
            }
        }

        override fun onError(errorCode: Int, message: String) {
            externalLoadListener.onError(errorCode, message)
        }

    }

    private val interactionListener = object : PAGInterstitialAdInteractionListener {
        override fun onAdClicked() {
            networkAd?.onAdClicked()
        }

        override fun onAdDismissed() {
            networkAd?.onAdClosed()
        }

        override fun onAdShowed() {
            tracker.onAdDisplayed()
            // The ad is bound only at show time, through the weak reference, so bindAd may receive
            // null.
            networkAd?.bindAd(adRef?.get())
        }
    }

    /**
     * Hands out the load listener itself, so results of the Pangle load pass through this handler
     * before reaching the publisher.
     */
    override fun getAdObject(): PAGInterstitialAdLoadListener {
        return localAdListener
    }


    override fun createAdInfo(
        ad: PAGInterstitialAd?,
        bidderName: String?,
        codeManager: Any?
    ): MediatorExtraData {
        return MediatorExtraData(
            AdSdk.PANGLE,
            ad ?: Any(),
            AdFormat.INTERSTITIAL,
            adRef.get()?.mediaExtraInfo?.get("tag_id") as? String
        )
    }
}
