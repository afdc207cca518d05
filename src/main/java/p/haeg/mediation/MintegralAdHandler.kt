package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * A Mintegral ad's handler for one format: the session (MintegralAdWrapper) reads the campaign as
 * deep as the format's Mintegral config says ("obj"), and the ad's WebViews are searched ("wv") in the
 * loaded ad and, for a full-screen format, in the activity it shows in. Full-screen formats are held
 * to the publisher's time limit by the base.
 */
open class MintegralAdHandler(
    adNetworkParams: AdNetworkParams,
    private val adFormat: AdFormat,
    activityNames: List<String>
) : AbstractAdAdapter3(adNetworkParams, createFeatureManager(adNetworkParams, adFormat, activityNames), false) {

    private var config: MintegralAdConfig? = null

    init {
        // The config is read before loadAd, so bindAd finds it.
        loadConfig()
        loadAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, null)
    }

    /** Without the ad, its data or Mintegral's config for the format no session is made. */
    override fun bindAd(adInstance: Any?, extraData: MediatorExtraData?) {
        if (adInstance == null || extraData == null) return
        val mintegralConfig = config ?: return
        adSession = MintegralAdWrapper(
            adInstance,
            getAllowedClassNames(),
            adFormat,
            extraData,
            CampaignNativeAd(mintegralConfig, extraData.mediatorSdk, adFormat, ObjectType.UNCACHEABLE),
            getEventDispatcher()
        )
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        trackWebViews(ad)
    }

    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        if (adFormat.isFullScreenFormat()) {
            trackWebViews(activity)
        }
    }

    override fun resume() {
        super.resume()
        // A config replaced since the last read is picked up.
        loadConfig()
    }

    private fun trackWebViews(from: Any?) {
        val md = config?.webViewDetails?.md ?: return
        ObjectFactory.findObject(ObjectType.UNCACHEABLE, WebView::class.java, from, md) {
            eventTracker.trackWebView(it)
        }
    }

    private fun loadConfig() {
        config = AdConfig2.getInstance().getAdapterObject(AdSdk.MINTEGRAL, adFormat) as? MintegralAdConfig
    }

    companion object {
        @JvmStatic
        fun createFeatureManager(adNetworkParams: AdNetworkParams, adFormat: AdFormat, activityNames: List<String>) =
            FeatureManager(
                AdRequestParams(
                    adNetworkParams.adUnitId,
                    adNetworkParams.appId,
                    AdSdk.MINTEGRAL,
                    activityNames,
                    adFormat,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorInfo,
                    null
                )
            )
    }
}
