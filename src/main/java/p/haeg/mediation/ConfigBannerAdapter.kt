package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * A banner handler on AbstractAdAdapter3 for a network whose banner session is read as its banner
 * config says: the config is read before the ad is loaded (bindAd makes no session without it)
 * and again on resume; the banner's WebView, as deep as webViewDepth says, goes to the tracker.
 */
internal abstract class ConfigBannerAdapter<C : BaseConfig>(
    adNetworkParams: AdNetworkParams,
    private val sdk: AdSdk,
    private val configClass: Class<C>,
) : AbstractAdAdapter3(adNetworkParams, bannerParams(adNetworkParams, sdk), false) {

    var bannerConfig: C? = null

    init {
        loadConfig()
        loadAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, null)
    }

    /** The banner's session for the loaded ad. */
    abstract fun createSession(ad: Any, extraData: MediatorExtraData, config: C): AdWrapper2

    /** How deep the banner's WebView sits in the ad object. */
    abstract fun webViewDepth(config: C): Int?

    override fun bindAd(adInstance: Any?, extraData: MediatorExtraData?) {
        if (adInstance == null || extraData == null) return
        val config = bannerConfig ?: return
        adSession = createSession(adInstance, extraData, config)
    }

    override fun resume() {
        super.resume()
        loadConfig()
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        ObjectFactory.findObject(WebView::class.java, ad, bannerConfig?.let { webViewDepth(it) }) {
            eventTracker.trackWebView(it)
        }
    }

    private fun loadConfig() {
        bannerConfig = AdConfig2.getInstance().getAdapterObject(sdk, AdFormat.BANNER)
            ?.takeIf { configClass.isInstance(it) }?.let { configClass.cast(it) }
    }

    private companion object {
        fun bannerParams(adNetworkParams: AdNetworkParams, sdk: AdSdk): FeatureManager = FeatureManager(
            AdRequestParams(
                adNetworkParams.adUnitId,
                adNetworkParams.appId,
                sdk,
                emptyList(),
                AdFormat.BANNER,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.mediatorInfo,
                null
            )
        )
    }
}
