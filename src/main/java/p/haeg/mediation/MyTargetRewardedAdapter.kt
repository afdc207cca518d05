/*
 * Connects a myTarget rewarded ad to the adapter base and picks a volume tracker by SDK version.
 * Before the instance exists, a FeatureManager is built with a player from createPlayer: a
 * MediaPlayerHandler when no versioned myTarget adapter is registered or its version is older, and
 * an ExoPlayerVolumeTracker2 otherwise. bindAd stores an AdExtractor on the network params and
 * wraps the ad in a MyTargetAdWrapper. onActivityDisplayed then reads the creative type through
 * that wrapper's ad config. The player factory is held in the companion, so all instances share
 * one value, which is loaded when the class initializes and again on each resume.
 */
package p.haeg.mediation

import kotlinx.coroutines.Dispatchers
import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class MyTargetRewardedAdapter(adNetworkParams: AdNetworkParams) : AbstractAdAdapter2(
    adNetworkParams,
    createFeatureManager(adNetworkParams),
) {
    init {
        initializeAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    // The ad's params under the name bindAd reads them (the base's are private).
    @get:JvmName("requestParams")
    private val adNetworkParams: AdNetworkParams
        get() = getAdNetworkParams()

    /**
     * Passes the ad through unchanged.
     */
    override fun resolveAdObject(ad: Any?, adFormat: String?): Any? = ad

    override fun extractAdObject(data: Any?): Any? {
        return null
    }

    override fun bindAd(ad: Any?, mediatorExtraData: MediatorExtraData?) {
        ad ?: return
        mediatorExtraData ?: return
        // The extractor is stored on the shared params, and the cast below reads back the object
        // just set. It takes whatever factory the companion holds at this moment, which may be
        // null.
        adNetworkParams.metaDataExtractor = AdExtractor(
            format = AdFormat.REWARDED,
            playerFactory = adPlayerFactory
        )
        this.adWrapper = MyTargetAdWrapper(
            ad = ad,
            allowedPlayerClassNames = featureManager?.getAdSession()?.allowedClassNames,
            adFormat = AdFormat.REWARDED,
            mediatorExtraData = mediatorExtraData,
            adExtractor = adNetworkParams.metaDataExtractor as AdExtractor,
            eventBus = eventBus
        )
    }

    override fun bindAd(adNetworkObj: Any?) {
        reportLoaded(adNetworkObj)
    }

    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        activity ?: return
        // Only video creatives post player-data-ready, and a null activity posts nothing.
        if ((adWrapper!!.getAdConfig() as? AdExtractor)?.getCreativeType() == CreativeType.VIDEO) {
            eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        }
    }

    override fun resume() {
        super.resume()
        // Refreshes the companion's factory, so the change affects every instance and every later
        // bindAd.
        loadAdPlayerFactory()
    }

    /**
     * Ignores data and returns the wrapper config's data when it is a JSONObject, otherwise null;
     * buildVerificationJson reuses the same result.
     */
    override fun getAdContent(data: Any): JSONObject? {
        return adWrapper?.getAdConfig()?.getData() as? JSONObject
    }

    override fun buildVerificationJson(adObject: Any): JSONObject? = getAdContent(adObject)

    companion object {

        // Mutable state shared by all instances, reachable through the getter and setter below.
        private var adPlayerFactory: MyTargetAdPlayerFactory? = null
        fun getAdPlayerFactory(): MyTargetAdPlayerFactory? = adPlayerFactory
        fun setAdPlayerFactory(adPlayerFactory: MyTargetAdPlayerFactory?) {
            this.adPlayerFactory = adPlayerFactory
        }

        fun loadAdPlayerFactory() {
            MyTargetRewardedAdapter.setAdPlayerFactory(
                AdConfig2.getInstance().getAdapterObject(
                    AdSdk.MYTARGET, AdFormat.REWARDED
                ) as? MyTargetAdPlayerFactory
            )
        }

        // Runs once when the class initializes, before any constructor runs, so createPlayer can
        // read a loaded factory during the first createFeatureManager call.
        init {
            loadAdPlayerFactory()
        }

        // The safe cast leaves adConfig null if the chosen player does not implement AdConfig3.
        fun createFeatureManager(adNetworkParams: AdNetworkParams) = FeatureManager(
            AdRequestParams(
                eventBus = adNetworkParams.eventBus,
                appScope = adNetworkParams.appScope,
                adNetwork = AdSdk.MYTARGET,
                playerClassNames = listOf(
                    "com.my.target.common.MyTargetActivity"
                ),
                mediatorAdapterVersion = adNetworkParams.mediatorExtraData.mediatorAdapterVersion,
                adFormat = AdFormat.REWARDED,
                mediatorType = adNetworkParams.mediatorExtraData.mediatorSdk,
                adConfig = createPlayer(adNetworkParams) as? AdConfig3
            )
        )

        // SDK versions below 5.21.0 play through a MediaPlayer, newer ones through ExoPlayer
        fun createPlayer(adNetworkParams: AdNetworkParams): Any {
            // A null lookup, meaning no myTarget adapter is registered, selects the MediaPlayer
            // path. A registered entry of another type makes the cast throw.
            return when (val adNetwork = AdapterManager.getAdapters()[AdSdk.MYTARGET] as VersionedAdNetwork?) {
                null -> {
                    MediaPlayerHandler(
                        adPlayerFactory = getAdPlayerFactory(),
                        playerParams = createPlayerParams(adNetworkParams, ObjectType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER)
                    )
                }

                else -> {
                    // A negative comparison, as the name suggests for "5.20.1", selects
                    // MediaPlayerHandler, while zero or more selects ExoPlayerVolumeTracker2.
                    if (adNetwork.sdkVersion compareVersions "5.21.0" < 0) {
                        MediaPlayerHandler(
                            adPlayerFactory = getAdPlayerFactory(),
                            playerParams = createPlayerParams(adNetworkParams, ObjectType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER)
                        )
                    } else {
                        ExoPlayerVolumeTracker2(
                            createPlayerParams(
                                adNetworkParams,
                                ObjectType.MYTARGET_REWARDED_JSON_EXO_PLAYER
                            )
                        )
                    }
                }
            }
        }

        // Both player kinds share these params, which differ only in type, use JSON markup and run
        // their work on Dispatchers.IO.
        private fun createPlayerParams(adNetworkParams: AdNetworkParams, type: ObjectType) = PlayerParams(
            AdSdk.MYTARGET,
            AdFormat.REWARDED,
            MarkupType.JSON,
            adNetworkParams.appScope,
            type,
            Dispatchers.IO,
            Dispatchers.Main,
            "yi",
            PlayerConfigOwner.AD
        )
    }
}
