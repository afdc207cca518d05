/*
 * Adapts a fullscreen interstitial under AdSdk.BID_MACHINE to BaseFullscreenAdapter. Before the
 * class body runs, the companion builds the FeatureManager from several inputs: the ad info,
 * scope, mediator SDK and info, one activity class name, and a MediaPlayerAdapter for VAST markup.
 * The init block then calls initAd with the held ad object and mediator data. createAdWrapper
 * builds a BidMachineAd2 only when the ad object, the mediator data and an AdContentBase are all
 * present. When the ad is displayed, ON_AD_PLAYER_DATA_READY is posted with the activity on the
 * event bus.
 */
package p.haeg.mediation

import kotlinx.coroutines.Dispatchers
import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import evdador.eventutil.MediationUtils

internal class BidMachineInterstitialAdapter(
    adNetworkParams: AdNetworkParams,
) : BaseFullscreenAdapter(
    adNetworkParams,
    createParams(adNetworkParams)
) {

    init {
        initAd(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null)
    }

    override fun createAdWrapper(adNetworkAdObject: Any?, mediatorExtraData: MediatorExtraData?) {
        // If any input is missing, adWrapper is left as it was instead of being built from partial
        // data.
        adNetworkAdObject ?: return
        mediatorExtraData ?: return
        val adContentBase = getAdNetworkParams().getAdContentBase() as? AdContentBase ?: return
        val ids = getFeatureManager()?.getRequestParams()?.getClassNames()
        adWrapper = BidMachineAd2(
            adNetworkAdObject, ids,
            AdFormat.INTERSTITIAL, mediatorExtraData, adContentBase, getEventBus()
        )
    }

    override fun setAdObject(adObject: Any?) {
        updateAdObject(adObject)
    }

    override fun onAdDisplayed(activity: Activity) {
        // The base display handling runs before the player event is posted.
        super.onAdDisplayed(activity)
        getEventBus().post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    companion object {
        fun createParams(adNetworkParams: AdNetworkParams): FeatureManager =
            FeatureManager(
                AdRequestParams(
                    adNetworkParams.getAdInfo(),
                    adNetworkParams.getScope(),
                    AdSdk.BID_MACHINE,
                    listOf("com.explorestack.iab.vast.activity.VastActivity"),
                    AdFormat.INTERSTITIAL,
                    MediationUtils.getSdk(adNetworkParams, "adNetworkParams.mediatorExtraData.mediatorSdk"),
                    adNetworkParams.getMediatorExtraData().getMediatorInfo(),
                    createPlayerParams(adNetworkParams)
                )
            )

        private fun createPlayerParams(adNetworkParams: AdNetworkParams): MediaPlayerAdapter {
            // Without a BidMachineInterstitialConfig or its dynamic poller config, pollerConfig is
            // null and the player params carry no poller.
            val pollerConfig = (AdConfig2.getInstance().getAdapterObject(
                AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL)
                as? BidMachineInterstitialConfig
                )?.getDynamicPollerConfig()?.run {
                PollerConfig(
                    initialDelayMS,
                    timeoutMS,
                    delayMultiplayer,
                    adNetworkParams.getScope(),
                    mainDispatcher = Dispatchers.Main,
                    sharedPrefKey = "javaClassBm_Shared_Pref_key",
                    sharedPrefClassKey = "javaClass"
                )
            }
            // The player runs its work on Dispatchers.Default and Main, takes no string argument,
            // and is owned by PlayerConfigOwner.AD.
            val playerParams = PlayerParams(
                AdSdk.BID_MACHINE,
                AdFormat.INTERSTITIAL,
                MarkupType.VAST,
                adNetworkParams.getScope(),
                ObjectType.BID_MACHINE_INTERSTITIAL_MEDIA_PLAYER,
                Dispatchers.Default,
                Dispatchers.Main,
                null,
                PlayerConfigOwner.AD,
                pollerConfig
            )
            return MediaPlayerAdapter(playerParams)
        }
    }


}
