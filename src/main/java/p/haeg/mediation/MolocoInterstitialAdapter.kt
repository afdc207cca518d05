/*
 * Interstitial adapter for Moloco ads. The companion builds the feature manager and the ExoPlayer
 * config that are passed to the base class. The constructor loads the Moloco interstitial config
 * and then updates the status listeners. loadAd builds a handler whose content is either a VAST
 * response or Moloco interstitial content, depending on the ad info. resume reloads the config,
 * and onActivityDisplayed posts player-data-ready on the event bus.
 */
package p.haeg.mediation

import M7.P_2
import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * createAdUnit lives in the companion because it is evaluated as a superclass constructor
 * argument, before this instance exists.
 */
class MolocoInterstitialAdapter(adNetworkParams: AdNetworkParams) :
    BaseFullscreenAdapter(adNetworkParams, createAdUnit(adNetworkParams)) {

    private var molocoAd: MolocoInterstitialConfig? = null

    /**
     * molocoAd's declaration comes before this block, so its null initializer has already run and
     * the value assigned here is not overwritten.
     */
    init {
        loadMolocoAd()
        updateAdStatusListeners(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun onAdReady(ad: Any?) {
        processAd(ad)
    }

    fun loadMolocoAd() {
        // The safe cast leaves molocoAd null when the stored object is absent or of another type.
        // That null is then passed on to MolocoInterstitialContent.
        molocoAd = AdConfig2
            .getInstance()
            .getAdapterObject(
                AdSdk.MOLOCO,
                AdFormat.INTERSTITIAL
            ) as? MolocoInterstitialConfig
    }

    /**
     * If either argument is null, no handler is built and any earlier handler stays in place.
     */
    override fun loadAd(adObject: Any?, extraData: MediatorExtraData?) {
        if (adObject == null) {
            return
        }
        if (extraData == null) {
            return
        }
        val adContentBase: AdContentBase = if (getAdInfo().isVast()) {
            // The ad view is held only through a weak reference, so the response does not keep it
            // from being garbage collected.
            VastResponse().also { it.load(WeakReference(getAdInfo().getAdView())) }
        } else {
            MolocoInterstitialContent(
                molocoAd,
                ObjectType.MOLOCO_INTERSTITIAL_DATA
            )
        }
        handler = MolocoInterstitialHandler(
            adObject,
            getFeatureManager()?.getAdSession()?.getClassNames(),
            AdFormat.INTERSTITIAL,
            extraData,
            adContentBase,
            getAdEventBus()
        )
    }

    override fun onActivityDisplayed(activity: Activity) {
        super.onActivityDisplayed(activity)
        getAdEventBus().post(
            AdEvent.ON_AD_PLAYER_DATA_READY,
            activity
        )
    }

    /**
     * Reloading after super.resume picks up any config that has replaced the old one in AdConfig2
     * since construction.
     */
    override fun resume() {
        super.resume()
        loadMolocoAd()
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    companion object {
        fun createAdUnit(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                AdRequestParams(
                    requestId = adNetworkParams.adUnitId,
                    objTypes = adNetworkParams.objTypes,
                    sdk = AdSdk.MOLOCO,
                    vastActivity = M3.j.r("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity"),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediatorUnitId = adNetworkParams.mediatorExtraData.mediatorUnitId,
                    playerAdPlayerConfig = createPlayerConfig(adNetworkParams)
                )
            )
        }

        /**
         * The preference key comes from the object type's name, giving
         * "MOLOCO_INTERSTITIAL_EXOPLAYER_Pref_Key".
         */
        fun createPlayerConfig(adNetworkParams: AdNetworkParams): ExoPlayerAdPlayer {
            return ExoPlayerAdPlayer(
                PlayerParams(
                    adSdk = AdSdk.MOLOCO,
                    adFormat = AdFormat.INTERSTITIAL,
                    markupType = MarkupType.VAST,
                    objTypes = adNetworkParams.objTypes,
                    objectType = ObjectType.MOLOCO_INTERSTITIAL_EXOPLAYER,
                    ownerHierarchy = P_2.a,
                    ownerIdentifier = R7.n_2.a,
                    preferenceKey = ObjectType.MOLOCO_INTERSTITIAL_EXOPLAYER.name + "_Pref_Key",
                    configOwner = PlayerConfigOwner.AD
                )
            )
        }
    }
}
