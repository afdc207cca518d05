/*
 * Wraps a Prebid BannerView by capturing the publisher's own BannerViewListener by reflection and
 * setting an internal listener on the banner that forwards each callback to the captured one. Init
 * creates the internal listener before setViewAndStartLoading, and startLoading returns early
 * while it is unset. On load, onAdAttached searches the banner for its BannerEventHandler. If the
 * handler's embeddedBanner holds a view, GamBannerAd2 takes over that view. Otherwise the
 * handler's markup and the first configured size build a MediatorExtraData that resolves a network
 * adapter, whose handler becomes adListener and is bound on display.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.api.rendering.listeners.BannerViewListener
import org.prebid.mobile.rendering.bidding.interfaces.BannerEventHandler
import p.haeg.mediation.named.prebidmediator.FactorOperand
import p.haeg.mediation.named.prebidmediator.MediatorExtraData

class PrebidBannerAdapter(val mediationParams: MediationParams) :
    BaseAdAdapter2<BannerView>(mediationParams) {


    private lateinit var internalAdListener: BannerViewListener
    private var prebidBannerListener: BannerViewListener? = null


    init {
        // Must come first: startLoading installs internalAdListener and skips installing when it
        // is not yet initialized.
        createInternalListener()
        setViewAndStartLoading()
    }


    override fun setupAd() {
        try {
            // Locates the field by its type name and keeps its value as the publisher listener;
            // any failure is reported as a missing ad listener and logged, and forwarding then
            // goes through whatever prebidBannerListener already held.
            viewReference.get()?.let { prebidBanner ->
                val targetField = ReflectionUtils.findFieldByTypeName(
                    prebidBanner::class.java,
                    "BannerViewListener"
                )

                val field = ReflectionUtils.readField(
                    prebidBanner,
                    targetField
                )
                // as? keeps null when the field's value is not a BannerViewListener, so later
                // forwarding calls are skipped.
                prebidBannerListener = field as? BannerViewListener
            }
        } catch (e: Exception) {
            ReportSender.report(ReportType.MISSING_AD_LISTENER, "BannerViewListener", "Missing Prebid BannerViewListener")
            Logger.logException(e)
        }
    }

    override fun startLoading() {
        if (!this::internalAdListener.isInitialized) return
        val prebidBanner = viewReference.get() ?: return
        prebidBanner.setBannerListener(internalAdListener)
    }

    private fun createInternalListener() {
        internalAdListener = object : BannerViewListener {

            override fun onAdLoaded(adm: BannerView) {
                clearState()
                onAdAttached(adm)
            }

            override fun onAdDisplayed(adm: BannerView) {
                // adListener is assigned in prebidAdLoaded; until a markup-resolved adapter
                // exists, this binding is skipped.
                adListener?.bindAd(adm)
                prebidBannerListener?.onAdDisplayed(adm)
            }

            override fun onAdFailed(adm: BannerView, adException: AdException) {
                prebidBannerListener?.onAdFailed(adm, adException)
            }

            override fun onAdClicked(adm: BannerView) {
                prebidBannerListener?.onAdClicked(adm)
            }

            override fun onAdClosed(adm: BannerView) {
                prebidBannerListener?.onAdClosed(adm)
            }

        }
    }

    /**
     * Returns the internal listener rather than the banner view.
     */
    override fun getAdObject(): BannerViewListener? {
        return internalAdListener
    }

    override fun createBidParams(
        adData: BannerView,
        markup: String?,
        clickUrl: String?
    ): MediatorExtraData {
        return MediatorExtraData(
            mediatorSdk = AdSdk.PREBID,
            mediatorAd = adData,
            dataType = AdFormat.BANNER,
            markup = markup
        )
    }


    override fun onAdAttached(adObjectBased: Any?) {
        try {
            MethodLogger.logMethod()
            // A null object returns before the publisher's onAdLoaded is forwarded.
            if (adObjectBased == null) return

            val handler =
                ObjectFactory.findObject(
                    BannerEventHandler::class.java,
                    adObjectBased,
                    0
                )

            // Nothing in this block runs when no handler or no embeddedBanner field is found; the
            // publisher listener is still notified below.
            handler?.let{
                ReflectionUtils.findField(it::class.java, "embeddedBanner")
                    ?.let { embeddedBannerField ->
                        embeddedBannerField.isAccessible = true

                        // A non-null embedded view goes to GamBannerAd2 with a copy of the params
                        // whose adContent is that view; a null one falls back to extracting the
                        // Prebid markup from the handler.
                        val adView = embeddedBannerField.get(it)
                        adView?.let {
                            GamBannerAd2(mediationParams.copy(adContent = it)).onAdAttached(it)
                        } ?: run {
                            prebidAdLoaded(adObjectBased as BannerView, it)
                        }
                    }
            }
            // The publisher's onAdLoaded is forwarded for every loaded banner, with or without an
            // event handler or its embeddedBanner field.
            prebidBannerListener?.onAdLoaded(adObjectBased as BannerView)


        } catch (e: Exception) {
            // Any exception propagates; one raised in the handler step also skips the publisher's
            // onAdLoaded forwarding.
            throw e
        }
    }

    fun prebidAdLoaded(adm: BannerView, abs: BannerEventHandler) {
        val html = MarkupExtractor.extractMarkup(abs)
        val mediatorExtraData = createBidParams(adm, html, null)
        // Only the first configured size is used: sizes 320x50 then 300x250 give width 320 and
        // height 50, and an empty set gives 0 and 0.
        val adSizes =
            adm.bidResponse.adUnitConfiguration.sizes.let {
                FactorOperand(
                    format = AdFormat.BANNER,
                    width = it.firstOrNull()?.width ?: 0,
                    height = it.firstOrNull()?.height ?: 0,
                )
            }
        mediatorExtraData.updateAdSize(adSizes)
        // The resolved adapter's handler becomes adListener and receives onAdLoaded with the
        // adapter's ad object; the safe calls skip both when no adapter resolves.
        adResult = AdNetworkAdapterFactory.resolveAdapter(
            createAdHelper(adm, mediatorExtraData, "PrebidBannerAdapter")
        )

        adListener = adResult?.getHandler()
        adListener?.onAdLoaded(adResult?.ensureAdObject())
    }

}
