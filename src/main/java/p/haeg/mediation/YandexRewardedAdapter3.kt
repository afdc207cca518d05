/*
 * Handles Yandex rewarded ads. The companion builds the FeatureManager handed to the superclass
 * from the network params, including a JSON audio-track player config. The constructor then passes
 * the ad object and extra data to initAd. createAdWrapper stores a RewardedAdWrapper3 as
 * sdkAdapter, and buildVerificationJson later reads it. The companion caches a YandexConfig2,
 * loaded on first use and reloaded on resume.
 */
package p.haeg.mediation

import evdador.eventutil.MediationUtils
import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class YandexRewardedAdapter3(adNetworkParams: AdNetworkParams) : AbstractAdAdapter2(adNetworkParams, Factory.createRewardedAdData(adNetworkParams)) {
    init {
        initAd(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), null)
    }

    override fun resolveAdObject(adObject: Any?, adUnitId: String?): Any? = adObject

    override fun createAdWrapper(adObject: Any?, adParams: MediatorExtraData?) {
        // A missing ad object or missing params leaves sdkAdapter unchanged, and no wrapper is
        // built.
        adObject ?: return
        adParams ?: return

        // The class names come from the feature manager's ad session and are null when either of
        // them is missing.
        val wrapper = RewardedAdWrapper3(adObject, getFeatureManager()?.getAdSession()?.getClassNames(), AdFormat.REWARDED, adParams, getNetworkParams().getMetaDataExtractor() as AdContentBase<Any>, eventBus)

        sdkAdapter = wrapper
    }

    companion object Factory {
        /**
         * Shared by all instances; stays null when the stored adapter object is not a
         * YandexConfig2.
         */
        var instance: YandexConfig2? = null

        init {
            loadInstance()
        }

        private fun loadInstance() {
            instance = AdConfig2.getInstance().getAdapterObject(AdSdk.YANDEX, AdFormat.REWARDED) as? YandexConfig2
        }

        /**
         * The mediator SDK and session id both come from the params' MediatorExtraData; the class
         * name list names the Yandex ad activity.
         */
        fun createRewardedAdData(adNetworkParams: AdNetworkParams): FeatureManager {
            val requestParams = AdRequestParams(
                scope = adNetworkParams.getScope(),
                adUnitId = adNetworkParams.getAdUnitId(),
                source = AdSdk.YANDEX,
                className = listOf("com.yandex.mobile.ads.common.AdActivity"),
                adFormat = AdFormat.REWARDED,
                mediatorSdk = MediationUtils.getSdk(adNetworkParams, "adNetworkParams.mediatorExtraData.mediatorSdk"),
                adSessionId = adNetworkParams.getMediatorExtraData().getSessionId(),
                audioTrackConfig = createAudioTrack(adNetworkParams)
            )
            return FeatureManager(requestParams)
        }

        private fun createAudioTrack(params: AdNetworkParams): AudioTrackConfig {

            val playerParams = PlayerParams(
                adSdk = AdSdk.YANDEX,
                adFormat = AdFormat.REWARDED,
                markupType = MarkupType.JSON,
                adUnitId = params.getAdUnitId(),
                objectType = ObjectType.YANDEX_REWARDED_AUDIO_TRACK,
                playerActivityClassName = Dispatchers.Default,
                playerFragmentClassName = Dispatchers.Main,
                objectClassName = ObjectType.YANDEX_REWARDED_AUDIO_TRACK.name,
                playerConfigOwner = PlayerConfigOwner.AD
            )
            return AudioTrackConfig(playerParams)
        }

    }

    override fun bindAd(adObject: Any?) {
        bindAdInternal(adObject)
    }

    override fun extractAdObject(adObject: Any?): Any? = null

    /**
     * Always DO_NOT_WAIT, so a caller that checks this status never waits for this adapter.
     */
    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        // The superclass still receives a null activity; only the event post is skipped.
        activity ?: return
        eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun resume() {
        super.resume()
        // Refreshes the companion's cached config after the superclass has resumed.
        loadInstance()
    }

    override fun buildVerificationJson(data: Any): JSONObject? {
        // Returns null before any wrapper exists or when the extractor's data is not a JSONObject;
        // the data argument is never read.
        val sdkAdapter = sdkAdapter ?: return null

        val rawData = sdkAdapter.getDataExtractor()?.getData()
        return rawData as? JSONObject

    }

    /** The session is made where this handler names the step: createAdWrapper. */
    override fun bindAd(parentAd: Any?, adData: MediatorExtraData?) = createAdWrapper(parentAd, adData)
}
