/*
 * Adapts a rewarded ad under AdSdk.BIGO_ADS to BaseFullscreenAdapter. Its request params list two
 * SDK activity class names and a BigoVideoMuteController for VAST playback. The init block loads
 * the rewarded config before initAd, because createAdWrapper builds a BigoAdWrapper, with a
 * BigoAdListener over that config, only when bigoConfig is set. On display, the base handling
 * runs, then ON_AD_PLAYER_DATA_READY is posted, then an EventMessage for the activity is sent over
 * the JS bridge. refresh reloads the config after the base refresh.
 */
package p.haeg.mediation

import kotlinx.coroutines.Dispatchers
import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import evdador.eventutil.MediationUtils

internal class BigoRewardedAdapter2(
    adNetworkParams: AdNetworkParams,
) : BaseFullscreenAdapter(
    adNetworkParams,
    buildParams(adNetworkParams)
) {

    /**
     * Holds the rewarded config read from AdConfig2. It is null until the first load and is read
     * again on each refresh.
     */
    var bigoConfig: BigoConfig2? = null

    init {
        loadConfig()
        this.initAd(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null)
    }

    override fun createAdWrapper(adNetworkAdObject: Any?, mediatorExtraData: MediatorExtraData?) {
        adNetworkAdObject ?: return
        mediatorExtraData ?: return
        // With no config, no wrapper is built and adWrapper keeps its previous value.
        bigoConfig?.run {
            val rewardedAdContentBase = BigoAdListener(AdFormat.REWARDED, this, ObjectType.BIGO_REWARDED_DATA)
            adWrapper = BigoAdWrapper(adNetworkAdObject,
                featureManager?.getRequestParams()?.getClassNames(),
                AdFormat.REWARDED,
                mediatorExtraData,
                rewardedAdContentBase,
                eventBus
            )
        }
    }

    override fun setAdObject(adObject: Any?) {
        updateAdObject(adObject)
    }

    override fun onAdDisplayed(activity: Activity) {
        super.onAdDisplayed(activity)
        eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        notifyAdDisplayed(activity)
    }

    override fun refresh() {
        super.refresh()
        loadConfig()
    }

    fun notifyAdDisplayed(adObject: Any?) {
        // A null object sends nothing. Otherwise the message carries the config's md, or 13 when
        // the config or its generic config is missing.
        adObject ?: return
        getJsBridge().send(
            EventMessage(
                getAdNetworkParams().getScope(),
                ObjectType.BIGO_REWARDED_WV,
                adObject,
                bigoConfig?.getGenericConfig()?.md ?: 13,
                jsWrapperFlow,
                BigoRewardedAdapter2::class.java,
                "onAdDisplayed"
            )
        )
    }

    /**
     * This adapter always tells the caller not to wait for verification.
     */
    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    fun loadConfig() {
        bigoConfig =
            AdConfig2.getInstance()
                .getAdapterObject(AdSdk.BIGO_ADS, AdFormat.REWARDED) as BigoConfig2
    }

    companion object {
        private fun buildParams(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                AdRequestParams(
                    adNetworkParams.getAdInfo(),
                    adNetworkParams.getScope(),
                    AdSdk.BIGO_ADS,
                    getActivityClassNames(),
                    AdFormat.REWARDED,
                    MediationUtils.getSdk(adNetworkParams, "adNetworkParams.mediatorExtraData.mediatorSdk"),
                    adNetworkParams.getMediatorExtraData().getMediatorInfo(),
                    createPlayerParams(adNetworkParams)
                )
            )
        }

        fun getActivityClassNames() = listOf(
            "sg.bigo.ads.api.AdActivity",
            "sg.bigo.ads.api.CompanionAdActivity"
        )

        fun createPlayerParams(adNetworkParams: AdNetworkParams): BigoVideoMuteController {
            // The same object type supplies the player's object type and, through its name, the
            // string argument.
            val objectType = ObjectType.BIGO_REWARDED_MEDIA
            val playerParams = PlayerParams(
                AdSdk.BIGO_ADS,
                AdFormat.REWARDED,
                MarkupType.VAST,
                adNetworkParams.getScope(),
                objectType,
                Dispatchers.Default,
                Dispatchers.Main,
                objectType.name,
                PlayerConfigOwner.AD
            )
            return BigoVideoMuteController(playerParams)
        }
    }
}
