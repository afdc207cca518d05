/*
 * Runs banner verification for views under AdSdk.APPODEAL mediation. verifyAd first lets the base
 * class take its inputs. It then asks checkAdapterStatus whether this network may be verified; if
 * not, the quality listener is told and the caller gets DO_NOT_WAIT. Otherwise it builds
 * MediatorExtraData and resolves a network adapter. It stores the adapter as adLoader and its
 * handler as adCallback, then feeds the handler the adapter's ad object. startQualityCheck binds
 * the view to that handler, so it only has effect once verifyAd has set adCallback.
 */
package p.haeg.mediation

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import evdador.eventutil.MediationUtils

internal class AppodealBannerVerifier(mediationParams: MediationParams) :
    AbstractAdAdapter(mediationParams) {

    override fun verifyAd(
        adView: Any,
        adNetworkName: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        adInstanceId: String?,
        adInstanceName: String?,
        adInstanceLabel: String?,
        loaderExtras: Map<*, *>?,
        adObjectVerificationCallback: VerificationCallback?
    ): VerificationStatus? {
        super.verifyAd(
            adView,
            adNetworkName,
            adNetworkSdk,
            adUnitId,
            adInstanceId,
            adInstanceName,
            adInstanceLabel,
            loaderExtras,
            adObjectVerificationCallback
        )

        if (reportNotVerified(adNetworkSdk, adView)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        // The constructor gets the incoming unit id, or an empty string when it is null. The next
        // line then replaces adUnitId with the network name. The placement becomes the label, or
        // the instance name when there is no label.
        val mediatorExtraData = createParams(adView, adUnitId ?: "", adNetworkName)
        mediatorExtraData.adUnitId = adNetworkName
        mediatorExtraData.placementId = adInstanceLabel ?: adInstanceName
        MediationUtils.configureAdInfo(
            mediatorExtraData, loaderExtras, adFormat,
            adInstanceId, adNetworkSdk
        )

        return AdNetworkAdapterFactory.resolveAdapter(
            createAdHelper(adView, mediatorExtraData, adObjectVerificationCallback)
        ).let {
            adLoader = it
            adCallback = it?.getHandler()
            adCallback?.onAdLoaded(adLoader?.ensureAdObject())
            // The result is DO_NOT_WAIT when no adapter resolves, when the adapter has no handler,
            // or when the handler returns no status.
            adCallback?.getVerificationStatus() ?: VerificationStatus.DO_NOT_WAIT
        }
    }

    fun reportNotVerified(
        adNetworkSdk: AdSdk,
        adView: Any?
    ): Boolean {
        var notVerify = checkAdapterStatus(adNetworkSdk)
        // A non-null status from checkAdapterStatus means the network must not be verified. The
        // status goes to the listener under AdFormat.BANNER, stamped with the current wall-clock
        // time, and the method returns true.
        return if (notVerify != null) {
            adQualityHolder?.onAdNotVerified(
                adView,
                AdFormat.BANNER,
                notVerify,
                MediationUtils.getSdkId("adNetworkSdk.id", adNetworkSdk),
                adNetworkSdk.getName(),
                System.currentTimeMillis()
            )
            true
        } else {
            false
        }
    }

    override fun startQualityCheck(
        adView: Any,
        adNetworkName: String?,
        adNetworkSdk: AdSdk,
        adUnitName: String?,
        adUnitId: String?,
        adInstanceName: String?,
        adInstanceLabel: String?,
        loaderExtras: Map<*, *>?,
        adQualityHolder: AdQualityListener?
    ) {
        super.startQualityCheck(
            adView,
            adNetworkName,
            adNetworkSdk,
            adUnitName,
            adUnitId,
            adInstanceName,
            adInstanceLabel,
            loaderExtras,
            adQualityHolder
        )
        adCallback?.bindAd(adView)
    }

    fun createParams(
        adView: Any,
        adUnitId: String?,
        adNetworkName: Any?
    ): MediatorExtraData {
        return MediatorExtraData(
            AdSdk.APPODEAL,
            adView,
            AdFormat.BANNER,
            adUnitId
        )
    }
}
