package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.interstitial.AdBaseDialog
import java.lang.ref.WeakReference

// The markup reader that finds a Prebid ad's bid inside an AdMob or MAX mediation adapter (the
// response id or extra id the Prebid mediation adapter passed), as the interstitial factory names it.
internal typealias BidMarkupHandler = PrebidResponseIdResolver

/** The markup type of the bid the reader found. */
internal fun BaseBidAdapter.getMarkupType(): MarkupType = markupType

/**
 * A Prebid-rendered ad inside AdMob or MAX mediation: the bid behind it is read by the markup
 * reader registered on the request (else a [BidMarkupHandler] made here), the ad's WebView, its
 * full-screen dialog and (VAST) its player are searched under the object types given for the
 * mediation and format ([PrebidMediationRefIdParams]), as deep as the Prebid settings of the
 * mediation's config say ("wv", "a_dialog"). A dialog found is posted as shown (the time limit's
 * force close) and, with a player tracker, as the player's data.
 */
internal open class PrebidMediatedAdapter(
    adNetworkParams: AdNetworkParams,
    private val refIds: PrebidMediationRefIdParams,
    playerTracker: AdConfig3?
) : BiddingFullscreenAdapter(
    adNetworkParams,
    FeatureManager(
        AdRequestParams(
            adNetworkParams.listener,
            adNetworkParams.tracker,
            AdSdk.PREBID,
            emptyList(),
            adNetworkParams.mediatorExtraData.adFormat,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.adUnitId,
            playerTracker
        )
    )
) {
    private val markup: PrebidAdMarkup = findMarkup(adNetworkParams)
    private val hasPlayer = playerTracker != null
    private val forceCloseHandler =
        if (adNetworkParams.mediatorExtraData.adFormat.isFullScreenFormat) DefaultPrebidDialogForceCloseHandler(adNetworkParams) else null

    init {
        initAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, HtmlDataEnricher())
    }

    override fun setAdAdapter(adInstance: Any?, extraData: MediatorExtraData?) {
        networkAd = PrebidAdWrapper(
            adInstance,
            featureManager?.requestParams?.classNames,
            markup,
            extraData,
            if (hasPlayer) videoDataType() else null,
            eventBus
        )
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        if (refIds.webView == ObjectType.UNCACHEABLE) return
        markup.remoteConfig?.webViewConfig?.let { details ->
            ObjectFactory.findObject(refIds.webView, WebView::class.java, ad, details.getMd(), jsWrapperFlow)
        }
    }

    override fun onAdDisplayed(adObject: Any?) {
        refreshDialogForceCloseMonitor(adNetworkParams.mediatorExtraData.adObject)
        eventBus.post(AdEvent.ON_AD_DISPLAYED, adObject)
        if (refIds.androidDialog == ObjectType.UNCACHEABLE) return
        if (!ClassUtils.isClassAvailable("org.prebid.mobile.rendering.interstitial.AdBaseDialog")) return
        markup.remoteConfig?.adDialogConfig?.let { details ->
            ObjectFactory.findObject(refIds.androidDialog, AdBaseDialog::class.java, adObject, details.getMd(),
                Callback<AdBaseDialog> { dialog ->
                    if (hasPlayer) eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, dialog)
                    eventBus.post(AdEvent.ON_AD_DIALOG_DISPLAYED, dialog)
                })
        }
    }

    override fun onActivityCreated(activity: Activity) {
        // The shown ad's dialog is searched from the shown ad (onAdDisplayed); the activity only binds the session.
        networkAd?.attachActivity(activity)
    }

    override fun resetAdapter() {
        super.resetAdapter()
        forceCloseHandler?.registerListener()
    }

    private fun videoDataType(): AdDataType? = when (adNetworkParams.mediatorExtraData.adFormat) {
        AdFormat.REWARDED, AdFormat.REWARDED_INTERSTITIAL -> AdDataType.REWARDED_AD_VAST
        AdFormat.INTERSTITIAL -> AdDataType.INTERSTITIAL_VAST
        else -> AdDataType.NATIVE_VAST
    }

    private companion object {
        /** The reader registered on the request, else one that reads the bid from the ad now. */
        fun findMarkup(adNetworkParams: AdNetworkParams): PrebidAdMarkup =
            (adNetworkParams.metaDataExtractor as? PrebidAdMarkup)
                ?: adNetworkParams.listeners.filterIsInstance<PrebidAdMarkup>().firstOrNull()
                ?: BidMarkupHandler(adNetworkParams).also { reader ->
                    adNetworkParams.registerListener(reader)
                    NimbusAdStore.findAdObject(adNetworkParams)?.let { reader.onBidReady(WeakReference(it)) }
                }
    }
}

/** A Prebid MRAID ad (banner or interstitial) inside AdMob or MAX mediation. */
internal class MraidAdapter(adNetworkParams: AdNetworkParams, refIds: PrebidMediationRefIdParams) :
    PrebidMediatedAdapter(adNetworkParams, refIds, null)

// The banner loader of AdMob and MAX mediation names the same handler.
internal typealias PrebidMraidLoader = MraidAdapter

/** A Prebid VAST ad inside AdMob or MAX mediation: its ExoPlayer is found and muted as the object type says. */
internal class VastAdapter(adNetworkParams: AdNetworkParams, refIds: PrebidMediationRefIdParams) :
    PrebidMediatedAdapter(
        adNetworkParams, refIds,
        ExoPlayerAdPlayer(
            p.haeg.mediation.named.PlayerParams(
                AdSdk.PREBID,
                adNetworkParams.mediatorExtraData.adFormat,
                MarkupType.VAST,
                null,
                refIds.exoPlayer
            )
        )
    )
