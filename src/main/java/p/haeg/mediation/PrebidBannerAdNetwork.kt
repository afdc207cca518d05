/*
 * Adapts a Prebid banner ad to the BiddingAdAdapter3 base. The constructor builds request
 * parameters for a banner with no ad networks. The init block loads the ad with HTML enrichment
 * and passes the banner extractor's render callback to the reporter. Player configuration and
 * remote state come from a ConfigHolder, which is released on resume and through releaseConfig.
 * After a load, a WebView config in the remote state makes ObjectFactory search the ad view for
 * the MRAID WebView.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.mediation.named.prebidgam.AdRequestParams
import p.haeg.mediation.named.prebidgam.NativeAdRequest

class PrebidBannerAdNetwork(adNetworkParams: AdNetworkParams) : BiddingAdAdapter3(
    adNetworkParams,
    FeatureManager(
        AdRequestParams(
            apiKey = adNetworkParams.apiKey,
            packageId = adNetworkParams.packageId,
            adSdk = AdSdk.PREBID,
            adNetwork = emptyList(),
            adFormat = AdFormat.BANNER,
            adMediator = adNetworkParams.mediatorExtraData.mediatorSdk,
            adMediatorVersion = adNetworkParams.mediatorExtraData.mediatorSdkVersion,
            null
        )
    ), false), AdConfigItem {

    private val configHolder = ConfigHolder(adNetworkParams)
    override fun getPlayerState(): RemoteAdConfig {
        return configHolder.getRemoteConfig()
    }

    override fun resolvePlayerConfig(
        adDataType: MarkupType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return configHolder.resolve(adDataType, playerConfigOwner)
    }

    init {
        loadAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, adDataEnrichment = HtmlDataEnricher())
        // The safe cast passes null to setRenderCallback when the extractor is not a
        // PrebidBannerMetaDataExtractor.
        reporter.setRenderCallback((adNetworkParams.metaDataExtractor as? PrebidBannerMetaDataExtractor)?.renderCallback)
    }

    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // adSession stays null when there is no in-app bidding data. Otherwise the extractor is
        // cast to PrebidMetaDataExtractor, and the cast throws if it is another type.
        adSession = adNetworkParams.inAppBidding
            ?.let { NativeAdRequest(it, null, markup = adNetworkParams.metaDataExtractor as PrebidMetaDataExtractor, mediatorExtraData = mediatorExtraData, null, eventBus = eventBus) }
    }


    override fun resume() {
        super.resume()
        releaseConfig()
    }

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)

        // Check for WebView config and create tracker if needed
        getPlayerState().webViewConfig?.let { webViewConfig ->
            ObjectFactory.findObject(
                ObjectType.PREBID_GAM_BANNER_MRAID_WEBVIEW,
                WebView::class.java,
                adView,
                webViewConfig.md,
                eventTracker::trackEvent
            )
        }
    }

    override fun releaseConfig() {
        configHolder.release()
    }
}
