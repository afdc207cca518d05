package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * A banner handler for a network whose banner shows a WebView: the ad's session reads the banner
 * through the network's content, and the banner's WebView, searched as deep as the network's banner
 * config says, goes to the ad's tracker. The content and the depth are read from the current config
 * each time, so the handler keeps no config of its own.
 */
internal abstract class NetworkBannerHandler(
    adNetworkParams: AdNetworkParams,
    private val adSdk: AdSdk,
) : AbstractAdAdapter3(adNetworkParams, createParams(adNetworkParams, adSdk), false) {

    init {
        loadAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, null)
    }

    /** The network's content for the banner (what its session reads out of the ad). */
    abstract fun createContent(): AdContentBase<Any>

    /** How deep the banner's WebView is searched for (null: the search's default). */
    abstract fun webViewDepth(): Int?

    override fun bindAd(adInstance: Any?, extraData: MediatorExtraData?) {
        // Without an ad or its data no session is made.
        if (adInstance == null || extraData == null) return
        adSession = NetworkAdSession(adInstance, null, AdFormat.BANNER, extraData, createContent(), eventBus, adSdk)
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        ObjectFactory.findObject(ObjectType.UNCACHEABLE, WebView::class.java, ad, webViewDepth()) {
            eventTracker.trackWebView(it)
        }
    }

    companion object {
        fun createParams(adNetworkParams: AdNetworkParams, adSdk: AdSdk): FeatureManager =
            FeatureManager(
                AdRequestParams(
                    adNetworkParams.adUnitId,
                    adNetworkParams.appId,
                    adSdk,
                    emptyList(),
                    AdFormat.BANNER,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorInfo,
                    null
                )
            )
    }
}
