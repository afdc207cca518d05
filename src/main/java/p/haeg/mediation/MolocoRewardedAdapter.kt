/*
 * Connects a Moloco rewarded ad to the fullscreen tracking base. Before the instance exists, a
 * FeatureManager is built with the Moloco VAST activity as the player class and an
 * ExoPlayerAdPlayer as its ad config. The constructor then loads a player factory from AdConfig2
 * and initializes the ad. bindAd wraps the ad and a metadata extractor that carries that factory.
 * Displaying an activity posts ON_AD_PLAYER_DATA_READY with it, and resume reloads the factory.
 */
package p.haeg.mediation

import kotlinx.coroutines.Dispatchers
import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class MolocoRewardedAdapter(adNetworkParams: AdNetworkParams) : BaseFullscreenAdapter(
    adNetworkParams,
    createFeatureManager(adNetworkParams),
) {
    /**
     * Stays null when AdConfig2 has no Moloco rewarded object or holds one of another type, and in
     * that case the extractor receives null.
     */
    private var sdkPlayerFactory: MolocoSdkPlayerFactory? = null

    /**
     * The factory is loaded before initializeAd so that any use of sdkPlayerFactory during
     * initialization sees the loaded value and not the initial null.
     */
    init {
        loadSdkPlayerFactory()
        initializeAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun bindAd(ad: Any?, mediatorExtraData: MediatorExtraData?) {
        if (ad == null) return
        // Both ad and extra data are required; if either is null, adWrapper keeps its previous
        // value.
        mediatorExtraData ?: return
        this.adWrapper = MolocoAdWrapper(
            ad = ad,
            allowedPlayerClassNames = featureManager?.getAdSession()?.allowedClassNames,
            adFormat = AdFormat.REWARDED,
            mediatorExtraData = mediatorExtraData,
            adObjectExtractor = MolocoMetaDataExtractor(
                sdkPlayerFactory = sdkPlayerFactory,
                type = ObjectType.MOLOCO_REWARDED_DATA
            ),
            eventBus = eventBus
        )
    }

    override fun bindAd(adNetworkObj: Any?) {
        reportLoaded(adNetworkObj)
    }

    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    /**
     * Reloads the factory so that an object registered in AdConfig2 after construction is picked
     * up.
     */
    override fun resume() {
        super.resume()
        loadSdkPlayerFactory()
    }

    private fun loadSdkPlayerFactory() {
        sdkPlayerFactory = AdConfig2.getInstance().getAdapterObject(
            AdSdk.MOLOCO, AdFormat.REWARDED
        ) as? MolocoSdkPlayerFactory
    }

    companion object {
        /**
         * The preference key comes from the enum name, here "MOLOCO_REWARDED_EXOPLAYER_Pref_Key".
         */
        fun createPlayer(adNetworkParams: AdNetworkParams): ExoPlayerAdPlayer {
            val type = ObjectType.MOLOCO_REWARDED_EXOPLAYER
            return ExoPlayerAdPlayer(
                PlayerParams(
                    AdSdk.MOLOCO,
                    AdFormat.REWARDED,
                    MarkupType.VAST,
                    adNetworkParams.appScope,
                    type,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    type.name + "_Pref_Key",
                    PlayerConfigOwner.AD
                )
            )
        }

        /**
         * It lives in the companion because it is called in the superclass constructor argument,
         * before any instance exists.
         */
        private fun createFeatureManager(adNetworkParams: AdNetworkParams) = FeatureManager(
            adRequestParams = AdRequestParams(
                eventBus = adNetworkParams.eventBus,
                appScope = adNetworkParams.appScope,
                adNetwork = AdSdk.MOLOCO,
                playerClassNames = listOf(
                    "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity"
                ),
                adFormat = AdFormat.REWARDED,
                mediatorType = adNetworkParams.mediatorExtraData.mediatorSdk,
                mediatorAdapterVersion = adNetworkParams.mediatorExtraData.mediatorAdapterVersion,
                adConfig = createPlayer(adNetworkParams)
            )
        )
    }
}
