/*
 * Adapts a BidMachine rewarded ad to the player-based tracking base class. The companion builds
 * the FeatureManager before construction, combining request parameters with a MediaPlayerAdapter
 * whose polling settings come from the BidMachine rewarded config when one is present. init then
 * hands the ad and its extra data to initializeAd. The two-argument bindAd wraps the ad in
 * BidMachineAd2, and onActivityDisplayed publishes player-data readiness through the event
 * publisher after the base class has handled the activity.
 */
package p.haeg.mediation

import M7.P_2
import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class BidMachineRewardedAdNetwork(adNetworkParams: AdNetworkParams) :
    AbstractPlayerAdAdapter(adNetworkParams, createFeatureManager(adNetworkParams)) {
    init {
        initializeAd(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)

        // Published after super, so the base handling of the activity comes before the player-data
        // event.
        eventPublisher().publish(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun bindAd(adObject: Any?, mediatorExtraData: MediatorExtraData?) {
        // Any missing input, or an extractor that is not an AdMetaDataExtractor, returns early and
        // leaves adWrapper unchanged.
        if (adObject == null) return
        if (mediatorExtraData == null) return
        val metaDataExtractor = getAdNetworkParams().metaDataExtractor as? AdMetaDataExtractor ?: return
        // The activity names come from the feature manager's request params, which
        // createFeatureManager fills with the single VAST activity class.
        val list: List<String>? = featureManager()?.adRequestParams()?.activities()
        adWrapper = BidMachineAd2(
            pubAd = adObject,
            eventHandlerList = list,
            adFormat = AdFormat.REWARDED,
            mediatorExtraData = mediatorExtraData,
            adDataProvider = metaDataExtractor,
            adCallback = eventPublisher()
        )
    }

    override fun bindAd(adObject: Any?) {
        handleAd(adObject)
    }

    companion object {
        fun createFeatureManager(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                AdRequestParams(
                    eventId = adNetworkParams.eventId,
                    coroutineScope = adNetworkParams.coroutineScope,
                    sdkAdapter = AdSdk.BID_MACHINE,
                    activities = listOf("com.explorestack.iab.vast.activity.VastActivity"),
                    adFormat = AdFormat.REWARDED,
                    mediator = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adType = adNetworkParams.mediatorExtraData.adId(),
                    mediaPlayerAdapter = createMediaPlayerAdapter(adNetworkParams)
                )
            )
        }

        fun createMediaPlayerAdapter(mParams: AdNetworkParams): MediaPlayerAdapter {
            // The as? cast gives null when no BidMachine rewarded config is stored or the stored
            // object has another type.
            val tmpConfig = AdConfig2.getInstance().getAdapterObject(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? BidMachineRewardedConfig
            val tmpDetails = tmpConfig?.playerPollerDetails()
            // Polling is configured only when both the config and its poller details exist;
            // otherwise null is passed as the last PlayerParams argument.
            val pollerConfig = if (tmpConfig != null && tmpDetails != null) {
                PollerConfig(
                    initialDelayMS = tmpDetails.initialDelayMS,
                    timeoutMS = tmpDetails.timeoutMS,
                    backOffMultiplayer = tmpDetails.delayMultiplayer,
                    coroutineScope = mParams.coroutineScope,
                    dispatcher = R7.n_2.a,
                    storeKey = "javaClassBm_Shared_Pref_key",
                    type = "javaClass"
                )
            } else null
            return MediaPlayerAdapter(
                PlayerParams(
                    AdSdk.BID_MACHINE,
                    AdFormat.REWARDED,
                    MarkupType.VAST,
                    mParams.coroutineScope,
                    ObjectType.BID_MACHINE_REWARDED_MEDIA_PLAYER,
                    P_2.a,
                    R7.n_2.a,
                    null,
                    PlayerConfigOwner.AD,
                    pollerConfig
                )
            )
        }
    }
}
