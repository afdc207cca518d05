/*
 * Wraps an AdMob rewarded interstitial load. On success, the loaded ad is stored on the object
 * behind contextRef, described as MediatorExtraData and passed to the handler's controller, and
 * the publisher's own load callback is then told on the main thread. getAdContent and getAdObject
 * both return this load callback. After a load, the ad's existing full-screen callback is saved in
 * fullScreenCallback, and startLoading then installs a FullScreenListener that forwards events to
 * that saved callback. destroy drops the saved callback before the base teardown.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdMobRewardedInterstitialAdapter(private val mediationParams: MediationParams) :
    BaseAdAdapter2<AHAdmobRewardedInterstitialAd>(mediationParams) {

    override fun getAdContent(): RewardedInterstitialAdLoadCallback =
        loadCallback
    /**
     * Holds the publisher's full-screen callback read from the loaded ad. It is null before a load
     * and after destroy, and then FullScreenListener forwards nothing.
     */
    private var fullScreenCallback: FullScreenContentCallback? = null
    private val fullScreenListener = FullScreenListener(this)
    override fun getAdObject(): RewardedInterstitialAdLoadCallback =
        getAdContent()

    override fun setupAd() {
    }

    override fun startLoading() {
        // The listener is installed only once networkAd is set, which onAdLoaded does before
        // calling this. Installing it replaces the ad's current callback, so that callback must be
        // saved first.
        networkAd?.let {
            contextRef.get()?.rewardedInterstitialAd?.setFullScreenContentCallback(fullScreenListener)
        }
    }

    override fun destroy() {
        fullScreenCallback = null
        super.destroy()
    }

    fun buildAdData(
        view: AHAdmobRewardedInterstitialAd,
        info: String?,
        extra: Any?,
    ): MediatorExtraData {
        val rewardedInterstitialAd = view.rewardedInterstitialAd
        adUnitId = rewardedInterstitialAd?.adUnitId
        // The !! throws if the view holds no ad. onAdLoaded stores the ad on it before this runs.
        return MediatorExtraData(
            AdSdk.ADMOB, rewardedInterstitialAd!!, AdFormat.REWARDED_INTERSTITIAL, rewardedInterstitialAd.adUnitId
        )
    }

    fun getFullScreenCallback(): FullScreenContentCallback? {
        return fullScreenCallback
    }

    fun setFullScreenCallback(callback: FullScreenContentCallback?) {
        this.fullScreenCallback = callback
    }

    private val loadCallback: RewardedInterstitialAdLoadCallback = object : RewardedInterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: RewardedInterstitialAd) {
            super.onAdLoaded(ad)
            clearState()
            contextRef.get()?.setRewardedInterstitialAd(ad)
            // Takes the first adapter response that has no error and a non-empty class name, and
            // falls back to the ADMOB name when none qualifies.
            val adapterClassName = ad.responseInfo.adapterResponses
                .firstOrNull { it.adError == null && !it.adapterClassName.isNullOrEmpty() }
                ?.adapterClassName
                ?: AdSdk.ADMOB.getName()

            mediationCoroutineScope.launch {
                val adData = buildAdData(contextRef.get()!!, null, null)
                ad.responseInfo.setAdData(adData)
                ad.extractSdkSpecificInfo(adData, adapterClassName)

                val listener = mediationParams.adListener as? RewardedInterstitialAdLoadCallback
                checkAndReload(ad, adData, adapterClassName)
                // When handleMissingResult returns true, the listener is never told of the load
                // and no full-screen listener is installed.
                if (handleMissingResult(adHandler, AdFormat.REWARDED_INTERSTITIAL)) return@launch

                networkAd = adHandler?.getController()
                networkAd?.onAdLoaded(adHandler?.getAdObject())
                withContext(Dispatchers.Main) {
                    listener?.onAdLoaded(ad)
                    // Reading the ad's callback after the listener's onAdLoaded captures any
                    // callback set there, before startLoading overwrites it with
                    // fullScreenListener.
                    setFullScreenCallback(ad.fullScreenContentCallback)
                    startLoading()
                }
            }
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            val listener = mediationParams.adListener as? RewardedInterstitialAdLoadCallback
            listener?.onAdFailedToLoad(loadAdError)
        }
    }
}
