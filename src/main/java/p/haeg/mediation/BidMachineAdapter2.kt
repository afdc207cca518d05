/*
 * Supplies the BidMachine interstitial handler and ad object across mediation SDKs. createAdObject
 * chooses the source by the configured SDK: a factory for ADMOB, GAM and MAX, a reflective walk
 * through the IronSource adapter for IRONSOURCE, and the raw ad object for any other SDK. An ad
 * found through IronSource is also registered under its ad unit id.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.IronSource
import io.bidmachine.BidMachineAd

internal class BidMachineAdapter2(
    private val adNetworkParams: AdNetworkParams
) : BaseAdHandler() {

    public override fun createHandler(): AdController? {
        return BidMachineInterstitialFactory().createInterstitialAdapter(adNetworkParams)
    }

    public override fun createAdObject(): Any? {
        return when (adNetworkParams.networkConfig.sdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX
            -> BidMachineAdObjectFactory.createBidMachineAdObject(
                AdFormat.INTERSTITIAL,
                adNetworkParams.adObject
            )

            AdSdk.IRONSOURCE -> getBidMachineAd()
            else -> adNetworkParams.adObject
        }
    }

    public override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    public override fun createTracker(): Nothing? = null

    fun getBidMachineAd(): Any? {
        // Returns null when adObject is null, when no matching adapter is found or when the map
        // has no interstitial entry. It falls back to adObject only when the mInterstitialAd field
        // itself is not found.
        return adNetworkParams.adObject?.run {
            ObjectFactory.findAdapter(
                this,
                "BidMachine",
                4
            )?.let {
                ReflectionUtils.getSuperFieldValue(
                    it.value,
                    "mAdUnitAdapters",
                    Map::class.java
                )?.get(IronSource.AD_UNIT.INTERSTITIAL)?.let { adapter ->
                    ReflectionUtils.findInheritedFieldValue(
                        adapter,
                        "mInterstitialAd",
                        0,
                        BidMachineAd::class.java
                    )?.also { ad ->
                        adNetworkParams.networkConfig.adUnitId?.run {
                            // Registration happens only when the config has an ad unit id.
                            register(listOf(ad to this))
                        }
                    } ?: adNetworkParams.adObject
                }
            }
        }

    }

    /** Keeps each found ad under its ad unit id, in BidMachineAdObjectFactory's registry. */
    private fun register(ads: List<Pair<BidMachineAd, String>>) {
        ads.forEach { (ad, adUnitId) -> BidMachineAdObjectFactory.registerAd(adUnitId, ad) }
    }
}
