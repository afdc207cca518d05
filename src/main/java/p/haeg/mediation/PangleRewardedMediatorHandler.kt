/*
 * Sits between a Pangle rewarded ad load and the app's own load listener. getAdObject returns
 * localAdListener, while the app's listener is kept in loadListener and called from it. On a load,
 * the handler stores the ad weakly and attaches interactionListener. It then builds mediator data
 * and, in the coroutine scope, wraps the ad in a RewardedFallback before forwarding onAdLoaded to
 * the app on the main thread. Errors go straight to the app's listener. The show, click and
 * dismiss callbacks feed the tracker and the wrapped network ad.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PangleRewardedMediatorHandler(
    mediationParams: MediationParams,
) : BaseAdAdapter2<PAGRewardedAd>(mediationParams) {

    /**
     * Construction throws a ClassCastException if the params carry any other listener type.
     */
    private var loadListener: PAGRewardedAdLoadListener =
        mediationParams.getAdListener() as PAGRewardedAdLoadListener

    init {
        // Kotlin runs initializers in declaration order, so this runs before localAdListener and
        // interactionListener below are assigned.
        refresh()
    }

    private val localAdListener: PAGRewardedAdLoadListener = object : PAGRewardedAdLoadListener {
        override fun onAdLoaded(rewardedAd: PAGRewardedAd) {
            // clearState runs before the new ad is stored in contextRef.
            clearState()

            contextRef = WeakReference(rewardedAd)
            rewardedAd.setAdInteractionListener(interactionListener)
            // Called after contextRef is set, so the tag_id lookup inside createMediatorData reads
            // this ad's media extra info.
            val data = createMediatorData(rewardedAd, null, null)
            data.mediatorSdk = AdSdk.PANGLE

            // If scope is null, nothing in this block runs, including the forward to the app's
            // listener.
            scope?.launch {
                val adNetworkParams =
                    AdNetworkParams(tracker, data, rewardedAd, eventBus, listener, null, null)
                networkAd = RewardedFallback(adNetworkParams)
                networkAd?.onAdLoaded(rewardedAd)

                // The app's callback is switched to the main thread only after the wrapper has
                // been built and told of the load.
                withContext(Dispatchers.Main) {
                    loadListener.onAdLoaded(rewardedAd)
                }
            }
        }

        override fun onError(error: Int, message: String) {
            loadListener.onError(error, message)
        }
    }

    val interactionListener: PAGRewardedAdInteractionListener = object : PAGRewardedAdInteractionListener {
        override fun onAdShowed() {
            tracker.onAdDisplayed()
            // Passes the stored ad, or null if it has already been collected.
            networkAd?.bindAd(contextRef?.get())
        }

        override fun onAdClicked() {
            networkAd?.onAdClicked()
        }

        override fun onAdDismissed() {
            networkAd?.onAdClosed()
        }

        override fun onUserEarnedReward(rewardItem: PAGRewardItem?) {

        }

        override fun onUserEarnedRewardFail(errorCode: Int, errorMsg: String?) {

        }
    }

    override fun setupAd() {}

    override fun releaseAd() {}

    /**
     * The tag id is read from the ad held in contextRef, not from ad. It is null when no ad is
     * held or its tag_id is not a String, and a null ad argument becomes a plain Any.
     */
    fun createMediatorData(ad: PAGRewardedAd?, adUnitId: String?, extra: Any?): MediatorExtraData =
        MediatorExtraData(
            AdSdk.PANGLE,
            ad ?: Any(),
            AdFormat.REWARDED,
            (contextRef?.get() as PAGRewardedAd?)?.mediaExtraInfo?.get("tag_id") as? String
        )

    override fun getAdObject(): PAGRewardedAdLoadListener = localAdListener
}
