/*
 * Handler for Chartboost rewarded ads. When the mediator is AdMob, GAM, MAX, AdMost or Gravite, it
 * wraps the raw ad object through ChartboostObjectProvider, using the md value from the Chartboost
 * rewarded config. For any other mediator the ad object is passed through unchanged, and no
 * tracker is created.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class ChartboostRewardedAdapter(
    private val adNetworkParams: AdNetworkParams,
) : BaseAdHandler() {

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createHandler(): AdController =
        ChartboostRewardedFactory().createAdapter(getAdNetworkParams())

    override fun createAdObject(): Any? = when (adNetworkParams.mediatorExtraData.getMediatorSdk()) {
        // If the config is missing or not a RewardedConfig3, the null-safe chain passes a null md
        // to the provider.
        AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE ->
            ChartboostObjectProvider.create(adNetworkParams.adObject, loadChartboostConfig()?.genericDetails?.md)

        else -> adNetworkParams.adObject
    }

    override fun createTracker(): Nothing? = null

    /**
     * The safe cast returns null rather than throwing when the stored adapter object has another
     * type.
     */
    fun loadChartboostConfig(): RewardedConfig3? {
        return AdConfig2.getInstance().getAdapterObject(AdSdk.CHARTBOOST, AdFormat.REWARDED) as? RewardedConfig3
    }
}
