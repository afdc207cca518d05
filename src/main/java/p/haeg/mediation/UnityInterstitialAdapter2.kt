/*
 * Adapts a Unity interstitial to the fullscreen adapter base. The Factory companion builds the
 * FeatureManager given to the base constructor, together with a VAST player renderer, and init
 * creates the request at once. onAdRequested builds a UnityInterstitialAdHandler from the request
 * data. When the ad is shown, the adapter posts a player-data event and schedules an onAdDisplayed
 * message.
 */
package p.haeg.mediation

import android.app.Activity

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

import kotlinx.coroutines.Dispatchers

class UnityInterstitialAdapter2(
    adNetworkParams: AdNetworkParams
) : BaseFullscreenAdapter(adNetworkParams, Factory.createAdData(adNetworkParams)) {

    init {
        // Starts the request during construction and passes no third argument.
        createRequest(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun onAdRequested(adUnitView: Any?, mediatorExtraData: MediatorExtraData?) {
        // If either the view or the mediator data is missing, the method returns early and
        // adHandler keeps its previous value.
        val view = adUnitView ?: return // Return if the ad view is null
        val mediatorData = mediatorExtraData ?: return
        val featureManager = featureManager
        val frameworkClassNames = featureManager?.adRequestParams?.frameworkClassNames
        val contentBase = adConfig.content as? AdContentBase
        val bus = eventBus
        val shouldTrack = requestParams.shouldTrack

        // The handler receives the Unity class names from the feature manager, or null when there
        // is no feature manager, together with the content, the event bus and the tracking flag.
        val handler = UnityInterstitialAdHandler(view, frameworkClassNames, mediatorData, contentBase, bus, shouldTrack)
        this.adHandler = handler
    }

    override fun onAdFormatReady(attachedAd: Any?) {
        attachAd(attachedAd)
    }

    override fun onAdShown(activity: Activity) {
        super.onAdShown(activity)
        // The player-data event is posted before the display notice, and both carry the shown
        // activity.
        eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        notifyAdDisplayed(activity)
    }

    fun notifyAdDisplayed(adObject: Any?) {
        adObject ?: return
        // The display is scheduled rather than reported directly. requestId falls back to 0 when
        // there is no current VAST player config or it has no vastMD.
        scheduler.schedule(
            EventMessage(
                scope = requestParams.coroutineScope,
                objectType = ObjectType.UNCACHEABLE,
                adObject = adObject,
                requestId = VastPlayerConfig.current()?.details?.vastMD ?: 0,
                baseAdHandler = jsWrapperFlow,
                methodContainer = UnityInterstitialAdapter2::class.java,
                name = "onAdDisplayed",
            )
        )
    }

    companion object Factory {
        fun createAdData(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                AdRequestParams(
                    network = adNetworkParams.network,
                    adRequestId = adNetworkParams.adRequestId,
                    adSdk = AdSdk.UNITY,
                    frameworkClassNames = listOf(
                        "com.unity3d.services.ads.adunit.AdUnitActivity",
                        "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"
                    ),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adInfoDetector = adNetworkParams.mediatorExtraData.adUnitId,
                    adRenderer = createAdRenderer(adNetworkParams)
                )
            )
        }

        fun createAdRenderer(adNetworkParams: AdNetworkParams): AdConfig3 {
            // Describes an uncacheable VAST interstitial with no view and no listener;
            // Dispatchers.Default and Dispatchers.Main are passed as adObjectValues and scope.
            val playerParams = PlayerParams(
                adSdk = AdSdk.UNITY,
                adFormat = AdFormat.INTERSTITIAL,
                markupType = MarkupType.VAST,
                adRequestId = adNetworkParams.adRequestId,
                objectType = ObjectType.UNCACHEABLE,
                adObjectValues = Dispatchers.Default,
                scope = Dispatchers.Main,
                adView = null,
                configOwner = PlayerConfigOwner.AD,
                listener = null
            )
            return UnityVideoPlayerHandler(playerParams)
        }

    }
}
