/*
 * Adapts a Prebid banner with VAST markup to the fullscreen adapter base. Its feature manager
 * carries the banner format, the mediator ids and an ExoPlayer-based player. The constructor hands
 * the ad object to initAd. loadAdData then wraps that object in a PrebidAdHolder and builds a
 * PrebidNativeAdapter from the steps handler's metadata extractor. A flag lets only the first
 * player-data notification through until release resets it.
 */
package p.haeg.mediation

import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.util.concurrent.atomic.AtomicBoolean

internal class PrebidBannerAdapter2(
    adNetworkParams: AdNetworkParams
) : BaseFullscreenAdapter(
    adNetworkParams, FeatureManager(
        AdRequestParams(
            adNetworkParams.tracker,
            adNetworkParams.listener,
            AdSdk.PREBID,
            emptyList(),
            AdFormat.BANNER,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.adUnitId,
            ExoPlayerAdPlayer(
                PlayerParams(
                    AdSdk.PREBID,
                    AdFormat.BANNER,
                    MarkupType.VAST,
                    adNetworkParams.listener,
                    ObjectType.UNCACHEABLE
                )
            )
        )
    )
) {
    /**
     * Set once player data has been dispatched; cleared only in release.
     */
    private val loadedFlag = AtomicBoolean(false)
    /**
     * Built with the same player params as the request's ExoPlayer, and set to null on release.
     */
    var renderer: PrebidMachine? = PrebidMachine(
        eventBus, PlayerParams(
            AdSdk.PREBID,
            AdFormat.BANNER,
            MarkupType.VAST,
            adNetworkParams.listener,
            ObjectType.UNCACHEABLE
        )
    )

    init {
        initAd(
            adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null
        )
    }

    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT



    override fun loadAdData(adNetworkObj: Any?, data: MediatorExtraData?) {
        val extractor = PrebidAdHolder(adNetworkObj)
        // The cast throws if the steps handler holds any other extractor type.
        val adConfig = stepsHandler.adInObj as PrebidMetaDataExtractor
        sdkAdapter = PrebidNativeAdapter(
            extractor,
            null,
            adConfig,
            data,
            AdDataType.NATIVE_BANNER_AD,
            eventBus
        )
    }

    override fun notifyPlayerDataReady(adPlayer: Any?) {
        // Later calls are dropped until release clears the flag.
        if (loadedFlag.get()) return
        loadedFlag.set(true)
        stepsHandler.eventDispatcher.dispatch(
            AdEvent.ON_AD_PLAYER_DATA_READY,
            adPlayer
        )
    }

    override fun release() {
        super.release()
        renderer?.release()
        renderer = null
        // Reset so notifyPlayerDataReady can dispatch again after release.
        loadedFlag.set(false)
    }
}
