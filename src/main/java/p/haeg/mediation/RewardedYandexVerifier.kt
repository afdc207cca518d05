/*
 * Runs verification for rewarded ads under AdSdk.YANDEX mediation. verifyAd calls the base
 * verifyAd first, then checks the adapter status; if that fails, it reports to the quality
 * listener and returns DO_NOT_WAIT. Otherwise it sets up MediatorExtraData, resolves an adapter
 * and hands the adapter's ad object to its handler. The adapter is stored as adLoader even when it
 * is null, but adCallback is replaced only when an adapter was found. startQualityCheck binds the
 * view to that handler after the base check.
 */
package p.haeg.mediation

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import evdador.eventutil.MediationUtils

internal class RewardedYandexVerifier(mediationParams: MediationParams) :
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
    ): VerificationStatus {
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
        // line then replaces adUnitId with the network name. The placement is the label, or the
        // instance name when there is no label.
        val mediatorExtraData = createParams(adView, adUnitId ?: "", adNetworkName)
        mediatorExtraData.adUnitId = adNetworkName
        mediatorExtraData.placementId = adInstanceLabel ?: adInstanceName
        MediationUtils.configureAdInfo(
            mediatorExtraData, loaderExtras, adFormat, adInstanceId, adNetworkSdk
        )

        val adNetworkAdapter = AdNetworkAdapterFactory.resolveAdapter(
            createAdHelper(adView, mediatorExtraData, adObjectVerificationCallback)
        )
        adLoader = adNetworkAdapter
        // When no adapter resolves, adCallback keeps whatever value it had before.
        if (adNetworkAdapter != null) {
            adCallback = adNetworkAdapter.getHandler()
            adCallback?.apply {
                onAdLoaded(adNetworkAdapter.ensureAdObject())
                // A non-null handler status ends the method with that value. A null status falls
                // through to DO_NOT_WAIT.
                getVerificationStatus()?.let { return it }
            }
        }

        return VerificationStatus.DO_NOT_WAIT
    }

     fun reportNotVerified(
        adNetworkSdk: AdSdk,
        adView: Any?
    ): Boolean {
        var notVerify = checkAdapterStatus(adNetworkSdk)
        // A non-null status from checkAdapterStatus means the network is not verified. The status
        // goes to the listener under AdFormat.REWARDED with the current wall-clock time, and true
        // is returned.
        return if (notVerify != null) {
            adQualityHolder?.onAdNotVerified(
                adView,
                AdFormat.REWARDED,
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
        // Has no effect unless an earlier verifyAd call found an adapter and set adCallback.
        adCallback?.bindAd(adView)
    }

     fun createParams(adView: Any, adUnitId: String?, adNetworkName: Any?): MediatorExtraData {
        return MediatorExtraData(
            AdSdk.YANDEX,
            adView,
            AdFormat.REWARDED,
            adUnitId
        )
    }
}
