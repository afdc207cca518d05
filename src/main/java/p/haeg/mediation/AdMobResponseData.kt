package p.haeg.mediation

import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

// What the AdMob rewarded interstitial adapter puts into the mediator's data, under its names for
// AdEventLogger's steps: Google's response id, and the mediation adapter that served the ad.
fun ResponseInfo?.setAdData(adData: MediatorExtraData) = AdEventLogger.logResponseInfo(this, adData)

fun RewardedInterstitialAd.extractSdkSpecificInfo(adData: MediatorExtraData, adapterClassName: String?) =
    AdEventLogger.logAdapterClass(this, adData, adapterClassName)
