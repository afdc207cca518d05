/*
 * Wraps a Yandex banner's event listener so callbacks reach the resolved network handler and the
 * publisher's own listener. The publisher listener comes from the mediation params. getAdObject
 * hands out the internal listener in its place. On load, the banner view becomes request data and
 * a handler is resolved on the helper's coroutine scope; only after that job ends is the publisher
 * told the ad loaded.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class YandexBannerMediator(mediationParams: MediationParams) :
    BaseAdAdapter2<BannerAdView>(mediationParams) {

    var bannerListener: BannerAdEventListener? = null

    init {
        bannerListener = mediationParams.adListener as? BannerAdEventListener
        registerForegroundListener()
    }

    private val internalListener = object : BannerAdEventListener {
        override fun onAdClicked() {
            networkAd?.onAdClicked()
            Logger.log("Yandex onAdClicked")
            bannerListener?.onAdClicked()
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            Logger.log("Yandex onAdFailedToShow")
            bannerListener?.onAdFailedToLoad(error)
        }

        override fun onAdLoaded() {
            clearState()
            // contextRef must hold a BannerAdView. Otherwise this cast, or the !! on the next
            // line, throws.
            val networkData =  buildAdNetworkRequest(contextRef.get() as BannerAdView?, null, null)
            createAdHelper(contextRef.get() !!, networkData, "YandexMediationAdapter").let { params ->
                params.scope.launch {
                    adResult = AdNetworkAdapterFactory.resolveAdapter(params)
                    // invokeOnCompletion fires on normal end, early return or cancellation, so the
                    // publisher gets onAdLoaded even when no handler is resolved.
                    if (handleMissingResult(adResult,AdFormat.BANNER)) return@launch
                    networkAd = adResult.getHandler()
                    networkAd?.onAdLoaded(adResult.ensureAdObject())
                }.invokeOnCompletion {
                    // Forward the load to the publisher's listener on the main thread
                    CoroutineScopeHolder.ADAPTER_SCOPE.launch(Dispatchers.Main) {
                        bannerListener?.onAdLoaded()
                    }
                }
            }
        }

        override fun onImpression(impressionData: ImpressionData?) {
            Logger.log("Yandex onAdImpression")
            bannerListener?.onImpression(impressionData)
        }

        override fun onLeftApplication() {
            // Leaving the app is reported to the handler as a close; returning passes the banner
            // view to the handler's bindAd.
            networkAd?.onAdClosed()
            Logger.log("Yandex onLeftApplication")
            bannerListener?.onLeftApplication()
        }

        override fun onReturnedToApplication() {
            networkAd?.bindAd(contextRef.get())
            Logger.log("Yandex onLeftApplication")
            bannerListener?.onReturnedToApplication()
        }
    }


    /**
     * The cast always succeeds. Handing out this listener lets the handler see each event before
     * the publisher does.
     */
    override fun getAdObject(): BannerAdEventListener? = (internalListener as? BannerAdEventListener)

    fun buildAdNetworkRequest( finalAd: BannerAdView?,
                               userId: String?,
                               customParams: Any?
                               ): MediatorExtraData {
            // Stores the view's ad unit id on the adapter; a null view throws at the !! below.
            adUnitId = finalAd?.adUnitId
            return MediatorExtraData(AdSdk.YANDEX, finalAd!!, AdFormat.BANNER, adUnitId)

    }

    override fun setupAd() {}


    override fun startLoading() {}

}
