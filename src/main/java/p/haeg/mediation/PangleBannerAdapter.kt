/*
 * Connects a Pangle banner ad to the shared adapter base. Building the adapter loads the banner
 * config from AdConfig2 and then binds the ad. bindAd creates a PangleAdAdapter for a native
 * banner only when both the config and the mediator data exist. resolveAdObject finds the WebView
 * inside the banner view and gives it to adViewTracker. The feature manager passed to the super
 * constructor is built in the companion with Pangle banner request params and an
 * ExpressVideoHandler, and resume reloads the config.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class PangleBannerAdapter(adNetworkParams: AdNetworkParams) : AbstractAdAdapter2(
    adNetworkParams, createFeatureManager(adNetworkParams)
) {
    var pangleBannerConfig: PangleBannerConfig? = null

    /**
     * The config is loaded first because bindAd builds its adapter only when pangleBannerConfig is
     * set.
     */
    init {
        loadBannerConfig()
        bindAdData(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun bindAd(adObject: Any?, mediationExtraData: MediatorExtraData?) {
        if (mediationExtraData == null) return
        // With no config, sdkAdapter becomes null, so buildVerificationJson returns null and
        // isNativeVideoAd returns false.
        sdkAdapter = pangleBannerConfig?.let { PangleAdAdapter(mediationExtraData, AdDataType.NATIVE_BANNER_AD, AdFormat.BANNER, PangleConfigWrapper(it), null, adEventTracker) }
    }

    override fun extractAdObject(adObject: Any?): Any? {
        return null
    }

    override fun resolveAdObject(adObject: Any?, logPrefix: String?): Any? {
        if (adObject == null) return null
        // Without the Pangle banner class, the ad is returned untracked.
        if (!ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")) return adObject

        (adObject as? PAGBannerAd)?.let { ad ->
            val view = ObjectFactory.findObject(
                ObjectType.PANGLE_JSON_BANNER_WEBVIEW,
                WebView::class.java,
                ad.bannerView,
                pangleBannerConfig?.details?.jsonMD
            )
            adViewTracker.track(view)
        }
        return adObject
    }

    override fun buildVerificationJson(data: Any): JSONObject? {
        sdkAdapter?.adDataType?.let {
            adTracker?.setDataType(it)
        }
        // The data argument is not used. The result is null unless the adapter's config data is a
        // JSONObject.
        return sdkAdapter?.getAdConfig()?.getData() as? JSONObject
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        // The player-data event is posted only for unified native ads that have video.
        if (isNativeVideoAd()) {
            eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, ad)
        }
    }

    override fun resume() {
        super.resume()
        loadBannerConfig()
    }

    fun isNativeVideoAd(): Boolean {
        return sdkAdapter?.adDataType == AdDataType.UNIFIED_NATIVE_AD_WITH_VIDEO
    }

    fun loadBannerConfig() {
        // The cast is unchecked, so a null or other-typed object throws and stops both
        // construction and resume.
        pangleBannerConfig = AdConfig2.getInstance().getAdapterObject(AdSdk.PANGLE, AdFormat.BANNER) as PangleBannerConfig
    }

    companion object {

        fun createFeatureManager(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                AdRequestParams(
                    adNetworkParams.adUnitId,
                    adNetworkParams.context,
                    AdSdk.PANGLE,
                    emptyList(),
                    AdFormat.BANNER,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adType,
                    createPlayerParams(adNetworkParams)
                )
            )
        }

        fun createPlayerParams(adNetworkParams: AdNetworkParams): ExpressVideoHandler {
            // The params point the player handler at the Pangle custom banner video player, using
            // JSON markup and the ad's owner config.
            val playerParams = PlayerParams(
                AdSdk.PANGLE,
                AdFormat.BANNER,
                MarkupType.JSON,
                adNetworkParams.scope,
                ObjectType.PANGLE_JSON_BANNER_CUSTOM_VIDEO_PLAYER,
                Dispatchers.Default,
                Dispatchers.Main,
                null,
                PlayerConfigOwner.AD,
            )
            return ExpressVideoHandler(playerParams)
        }
    }
}
