/*
 * Adapts an ironSource rewarded ad, shown in a WebView, to the tracking base class with the media
 * player turned off. It keeps an IronSourceRewardedConfig that init loads and resume reloads.
 * sendEvent turns each lifecycle step into an EventMessage for eventProcessor, with a level read
 * from that config. Loading sends an onAdLoaded message whose WebView callback reports the ad as
 * validated on display, and display sends an onAdDisplayed message that carries the activity.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class IronSourceRewardedAdNetwork(
    adNetworkParams: AdNetworkParams
) : AbstractAdAdapter3(
    adNetworkParams = adNetworkParams,
    featureManager = createFeatureManager(adNetworkParams),
    isMediaPlayerEnabled = false
) {

    /**
     * Read by sendEvent for the message level; while it is null the level is 0.
     */
    private var config: IronSourceRewardedConfig? = null

    init {
        updateConfig()
        initializeWebAd(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    override fun bindAd(adObject: Any?, mediatorExtraData: MediatorExtraData?) {
        // If PlayerEvent construction throws, the exception is logged and playerEvent keeps its
        // previous value.
        try {
            playerEvent = PlayerEvent(
                adObject,
                eventHandlerList(),
                mediatorExtraData,
                eventPublisher(),
                getAdNetworkParams().metaDataExtractor as? AdMetaDataExtractor,
                getAdNetworkParams().coroutineProvider
            )
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    fun sendEvent(adObject: Any?, methodName: String?, onWebViewFound: ((WebView?) -> Unit)? = null) {
        // The level is the config's getActualMd for the player event's mediator key and REWARDED,
        // or 0 when the config, its details or the result is null; onWebViewFound travels along as
        // the message's webviewBlock.
        eventProcessor().process(
            EventMessage(
                coroutineScope = getAdNetworkParams().coroutineScope,
                objectType = ObjectType.IRONSOURCE_REWARDED_WEBVIEW,
                baseAdObject = adObject,
                level = config?.genericConfigDetails()?.getActualMd(playerEvent.mediatorKey(), AdFormat.REWARDED) ?: 0,
                jsWrapperFlow = jsWrapperFlow,
                source = IronSourceRewardedAdNetwork::class.java,
                methodName = methodName,
                webviewBlock = onWebViewFound
            )
        )
    }

    override fun onAdLoaded(methodResult: Any?) {
        super.onAdLoaded(methodResult)
        // A null result sends nothing. Otherwise the WebView callback reports validation, with
        // AD_VALIDATED_ON_DISPLAY, to validationListener if one is set, and any exception that
        // sendEvent throws is logged.
        methodResult?.also {
            try {
                sendEvent(it, "onAdLoaded") {
                    getAdNetworkParams().validationListener?.onAdValidation(
                        verificationData = getAdNetworkParams().mediatorExtraData.verificationData(),
                        adFormat = AdFormat.REWARDED,
                        adSdk = AdSdk.IRONSOURCE,
                        adId = getAdNetworkParams().mediatorExtraData.adId(),
                        adNotVerifyReason = DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                        adViewObject = getAdNetworkParams().adObject,
                        mediator = getAdNetworkParams().mediatorExtraData
                    )
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }


    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)

        // The activity itself is sent as the ad object, and no WebView callback is supplied.
        activity?.also {
            sendEvent(
                adObject = it, methodName = "onAdDisplayed"
            )
        }
    }

    /**
     * Always DO_NOT_WAIT for this network.
     */
    override fun isAdNetworkDiagnosingOnlyOnDisplay(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun resume() {
        updateConfig()
    }

    fun updateConfig() {
        // The hard cast throws instead of storing null when the stored object is missing or is not
        // an IronSourceRewardedConfig.
        config = AdConfig2.getInstance().getAdapterObject(AdSdk.IRONSOURCE, AdFormat.REWARDED) as IronSourceRewardedConfig
    }

    companion object {
        /**
         * No media player adapter is attached, in line with isMediaPlayerEnabled = false, and the
         * activity list comes from AdSdkResolver.
         */
        fun createFeatureManager(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                adRequestParams = AdRequestParams(
                    eventId = adNetworkParams.eventId,
                    coroutineScope = adNetworkParams.coroutineScope,
                    sdkAdapter = AdSdk.IRONSOURCE,
                    activities = AdSdkResolver.getIronSourceActivities(),
                    adFormat = AdFormat.REWARDED,
                    mediator = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adType = adNetworkParams.mediatorExtraData.adId(),
                    mediaPlayerAdapter = null
                )
            )
        }
    }
}
