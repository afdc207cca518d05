/*
 * Requests one interstitial for adConfig.adUnitId through the Google Mobile Ads SDK and keeps it
 * in interstitialAd until destroy, which detaches its full-screen callback and drops it;
 * InterstitialInfo.destroy calls that. The callback hears onLoaded with the ad or onLoadFailed.
 */
package interstitial

import adconfig.AdConfig
import android.app.Activity
import callbacks.TextWatcherHolder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Loads the interstitial of one unit and keeps it until shown. */
class InterstitialAdLoader(val adConfig: AdConfig) {
    var interstitialAd: InterstitialAd? = null

    fun load(activity: Activity, callback: TextWatcherHolder) {
        InterstitialAd.load(activity, adConfig.adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                callback.onLoaded(ad)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // A failed load also drops any ad kept from an earlier load.
                interstitialAd = null
                callback.onLoadFailed()
            }
        })
    }

    fun destroy() {
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
    }
}
