/*
 * Adapts a Prebid interstitial in a bidding flow. Construction reads the Prebid interstitial
 * config and starts loadAd with a WebView poller placeholder. bindAd wraps the view in a
 * PrebidAdWrapper. On load, an MRAID WebView found in the ad goes to the event tracker. On
 * display, ON_AD_DISPLAYED is posted, and any AdInterstitialDialog found in the ad is posted as
 * ON_AD_DIALOG_DISPLAYED. destroy runs the parent's teardown and then calls registerListener on
 * the dialog helper. resume reloads the config.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog

internal class PrebidInterstitialAdapter2(adNetworkParams: AdNetworkParams) :
    BiddingAdAdapter3(
        adNetworkParams,
        FeatureManager(
            AdRequestParams(
                adNetworkParams.adUnitId,
                adNetworkParams.appId,
                AdSdk.PREBID,
                emptyList(),
                AdFormat.INTERSTITIAL,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.mediatorInfo,
                null
            )
        ),
        false
    ) {

    private var interstitialConfig: PrebidInterstitialConfig? = null
    private val dialogHelper = PrebidDialogForceCloseHandler(adNetworkParams)

    init {
        loadInterstitialConfig()
        loadAd(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null,
            WebViewDynamicPollerPlaceholder()
        )
    }

    override fun bindAd(adView: Any?, adObjectData: MediatorExtraData?) {
        // The params' metadata extractor must be a PrebidAdMarkup, or this cast throws
        // ClassCastException.
        adSession = PrebidAdWrapper(
            UnitResult(adView),
            featureManager()?.adRequestParams?.allowedClassNames,
            adNetworkParams().metaDataExtractor as PrebidAdMarkup,
            adObjectData,
            null,
            eventBus()
        )
    }

    override fun onAdDisplayed(adView: Any?) {
        // Settings from the mediator's details are applied before ON_AD_DISPLAYED is posted.
        configureFromDetails(adNetworkParams().mediatorExtraData.details)

        eventBus().post(AdEvent.ON_AD_DISPLAYED, adView)
        // The dialog search runs only when the Prebid dialog class is present and the config has
        // dialog details.
        if (ClassUtils.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
            this.interstitialConfig?.dialogDetails()?.let { details ->
                ObjectFactory.findObject(
                    ObjectType.PREBID_INTERSTITIAL_MRAID_DIALOG,
                    AdInterstitialDialog::class.java,
                    adView,
                    details.getMd()
                ) { dialog ->
                    this.onDialogDisplayed(dialog)
                }
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // The dialog helper registers its listener only after the parent's destroy has finished.
        resetDialog()
    }

    override fun onActivityDisplayed(activity: Activity?) {
        // NO OP
    }

    override fun resume() {
        super.resume()
        loadInterstitialConfig()
    }

    override fun onAdLoaded(adView: Any?) {
        super.onAdLoaded(adView)

        interstitialConfig?.webViewDetails()?.let { details ->
            val tracker = eventTracker
            ObjectFactory.findObject(
                ObjectType.PREBID_INTERSTITIAL_MRAID_WEBVIEW,
                WebView::class.java,
                adView,
                details.getMd()
            ) {
                tracker.trackWebView(it)
            }
        }
    }

    private fun onDialogDisplayed(dialog: AdInterstitialDialog?) {
        // A null dialog posts nothing.
        dialog ?: return

        eventBus().post(AdEvent.ON_AD_DIALOG_DISPLAYED, dialog)
    }


    fun resetDialog() {
        dialogHelper.registerListener()
    }

    private fun loadInterstitialConfig() {
        // This is a hard cast, so a missing config or one of another type throws here.
        interstitialConfig =
            AdConfig2.getInstance().getAdapterObject(AdSdk.PREBID, AdFormat.INTERSTITIAL) as PrebidInterstitialConfig
    }
}
