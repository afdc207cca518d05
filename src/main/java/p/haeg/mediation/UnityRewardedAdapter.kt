package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

/** The Unity rewarded ad's BaseAdHandler: Unity's ad is the mediation's ad object; its handler is UnityRewardedHandler. */
internal class UnityRewardedAdapter(private val adNetworkParams: AdNetworkParams) : BaseAdHandler() {
    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createHandler(): AdController = UnityRewardedHandler(adNetworkParams)

    override fun createAdObject(): Any? = adNetworkParams.adObject

    override fun createTracker(): Nothing? = null
}

/**
 * The Unity rewarded handler: the ad's session reads its JSON where the Unity rewarded config says;
 * once Unity's ad activity is in front, its video player is handed to UnityVideoPlayerHandler (muted
 * when asked) and the ad's WebView is searched for on it as deep as the config's web view section
 * says.
 */
internal class UnityRewardedHandler(adNetworkParams: AdNetworkParams) :
    BaseFullscreenAdapter(adNetworkParams, createParams(adNetworkParams)) {

    init {
        initAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    private fun config(): UnityRewardedConfig? =
        adConfigurationLoader.getAdapterObject(AdSdk.UNITY, AdFormat.REWARDED) as? UnityRewardedConfig

    override fun createAdWrapper(adInstance: Any?, extraData: MediatorExtraData?) {
        adInstance ?: return
        extraData ?: return
        adWrapper = NetworkAdSession(
            adInstance,
            featureManager?.getRequestParams()?.getClassNames(),
            AdFormat.REWARDED,
            extraData,
            BigoAdListener(AdFormat.REWARDED, config(), ObjectType.UNCACHEABLE, AdSdk.UNITY),
            eventBus,
            AdSdk.UNITY
        )
    }

    override fun onAdDisplayed(activity: Activity) {
        super.onAdDisplayed(activity)
        eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        getJsBridge().send(
            EventMessage(
                getAdNetworkParams().getScope(),
                ObjectType.UNCACHEABLE,
                activity,
                config()?.webViewDetails?.md ?: 0,
                jsWrapperFlow,
                UnityRewardedHandler::class.java,
                "onAdDisplayed"
            )
        )
    }

    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    companion object {
        /** Unity's full-screen activities, in which its rewarded ad shows. */
        val ACTIVITY_CLASS_NAMES = listOf(
            "com.unity3d.services.ads.adunit.AdUnitActivity",
            "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"
        )

        fun createParams(adNetworkParams: AdNetworkParams): FeatureManager =
            FeatureManager(
                AdRequestParams(
                    adNetworkParams.getAdInfo(),
                    adNetworkParams.getScope(),
                    AdSdk.UNITY,
                    ACTIVITY_CLASS_NAMES,
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorInfo,
                    UnityVideoPlayerHandler(
                        PlayerParams(
                            AdSdk.UNITY,
                            AdFormat.REWARDED,
                            MarkupType.VAST,
                            adNetworkParams.getScope(),
                            ObjectType.UNCACHEABLE,
                            Dispatchers.Default,
                            Dispatchers.Main,
                            null,
                            PlayerConfigOwner.AD
                        )
                    )
                )
            )
    }
}
