/*
 * Adapts a Yandex rewarded ad to the shared fullscreen adapter flow. The FeatureManager passed to
 * the base class describes Yandex rewarded requests, including the Yandex ad activity and an audio
 * track player config. Construction fetches the Yandex adapter config and at once creates a
 * request from the mediator's ad object. loadAd wraps a request in a RewardedAdWrapper3 that
 * becomes the blocking listener, and handleAd reports the ad as loaded. A ready activity is posted
 * as ON_AD_PLAYER_DATA_READY, and reload fetches the config again.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class YandexRewardedAdapter(adNetworkParams: AdNetworkParams) :
    BaseFullscreenAdapter(adNetworkParams, createSdkParams(adNetworkParams)) {

    /**
     * This is declared above the init block, so its null initializer runs first and does not
     * overwrite the value that loadYandexAdapter sets.
     */
    private var yandexAd: YandexConfig? = null

    init {
        loadYandexAdapter()
        createRequest(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun loadAd(requestObject: Any?, extraData: MediatorExtraData?) {
        if (requestObject == null) return
        if (extraData == null) return
        // The cast checks only for AdContentBase, because the type argument is erased; any other
        // extractor makes loadAd return with no effect, as a null request or null extra data also
        // does.
        val adWrapper = adData.metaDataExtractor as? AdContentBase<Any> ?: return

        // The activity class names are null when there is no feature manager or no ad session.
        blockingListener = RewardedAdWrapper3(
            requestObject,
            featureManager?.getAdSession()?.activityClassNames,
            AdFormat.REWARDED, extraData, adWrapper, eventBus
        )
    }

    override fun handleAd(requestObject: Any?) {
        reportLoaded(requestObject)
    }

    /**
     * The base handling runs first, and the player event is posted only for a non-null activity.
     */
    override fun onActivityReady(activity: Activity?) {
        super.onActivityReady(activity)
        if (activity != null) {
            eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        }
    }

    /**
     * The config is fetched again after the base reload, so yandexAd reflects the current
     * configuration.
     */
    override fun reload() {
        super.reload()
        loadYandexAdapter()
    }

    /**
     * Every ad reports DO_NOT_WAIT.
     */
    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    private fun loadYandexAdapter() {
        // yandexAd stays null when the stored adapter object is missing or is not a YandexConfig.
        yandexAd = AdConfig2.getInstance().getAdapterObject(AdSdk.YANDEX, AdFormat.REWARDED) as? YandexConfig
    }

    internal companion object {
        /**
         * This lives in the companion because the base class constructor needs it before the
         * instance exists; it marks the ad as Yandex rewarded and lists the Yandex ad activity
         * class.
         */
        fun createSdkParams(adNetworkParams: AdNetworkParams) : FeatureManager =
            FeatureManager(
                AdRequestParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.coroutineScope,
                    AdSdk.YANDEX,
                    listOf("com.yandex.mobile.ads.common.AdActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createPlayerConfig(adNetworkParams)
                )
            )

        /**
         * Builds a VAST player config for Yandex rewarded audio, with YANDEX_REWARDED_AUDIO_TRACK
         * as both its object type and its name, the Default and Main dispatchers, and AD as the
         * owner.
         */
        fun createPlayerConfig(adNetworkParams: AdNetworkParams): AudioTrackConfig =
            AudioTrackConfig(
                PlayerParams(
                    AdSdk.YANDEX,
                    AdFormat.REWARDED,
                    MarkupType.VAST,
                    adNetworkParams.coroutineScope,
                    ObjectType.YANDEX_REWARDED_AUDIO_TRACK,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    ObjectType.YANDEX_REWARDED_AUDIO_TRACK.name,
                    PlayerConfigOwner.AD
                )
            )
    }

}
