/*
 * Verifies an interstitial ad served through AdMost mediation. verifyAd runs the base verification
 * and returns DO_NOT_WAIT early when checkAdapterStatus yields a status. Otherwise it builds a
 * MediatorExtraData, resolves an adapter from it, and passes the adapter's ad object to the
 * adapter's handler; the handler's verificationStatus becomes the result. The resolved adLoader
 * and adCallback are kept as inherited state. startQualityCheck later binds a new ad object to
 * that stored handler and skips the bind while adCallback is null.
 */
package p.haeg.mediation

import evdador.eventutil.MediationUtils
import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class AdMostInterstitialVerifier(
    mediationParams: MediationParams
) : AbstractAdAdapter(mediationParams) {

    /**
     * Fixed to interstitial. The same value tags the extra data, the ad info and any not-verified
     * report, so all three agree on the format.
     */
    private val adFormat: AdFormat = AdFormat.INTERSTITIAL

    override fun verifyAd(
        adObject: Any,
        packageName: String?,
        networkSdk: AdSdk,
        networkSdkVersion: String?,
        adUnitId: String?,
        id: String?,
        fallbackId: String?,
        clickUrl: Map<*, *>?,
        callback: VerificationCallback?
    ): VerificationStatus {

        super.verifyAd(
            adObject,
            packageName,
            networkSdk,
            networkSdkVersion,
            adUnitId,
            id,
            fallbackId,
            clickUrl,
            callback
        )

        // A non-null adapter status means the network is not verified. The report is sent and
        // DO_NOT_WAIT returned before any extra data or adapter is built.
        if (reportNotVerified(networkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT

        // A null SDK version becomes an empty string. createParams ignores packageName; the next
        // line is what puts it into the data, as the ad id.
        val extraData = createParams(adObject, networkSdkVersion.orEmpty(), packageName)
        extraData.setAdId(packageName)
        // fallbackId wins whenever it is non-null; for example, fallbackId "b" with id "a" gives
        // ad unit id "b", and a null fallbackId gives "a".
        extraData.setAdUnitId(fallbackId ?: id)
        MediationUtils.configureAdInfo(extraData, clickUrl, adFormat, adUnitId, networkSdk)
        val adNetworkParams = createAdHelper(adObject, extraData, callback)
        // Both fields are overwritten on every call, so a second verifyAd replaces the handler
        // that startQualityCheck binds to. A null adapter leaves adCallback null.
        adLoader = AdNetworkAdapterFactory.resolveAdapter(adNetworkParams)
        adCallback = adLoader?.getHandler()

        // The handler receives the ad object from ensureAdObject before its verificationStatus is
        // read. With no handler the result is DO_NOT_WAIT.
        return adCallback?.apply {
            onAdLoaded(adLoader?.ensureAdObject())
        }?.verificationStatus ?: VerificationStatus.DO_NOT_WAIT

    }

    /**
     * Returns true whenever checkAdapterStatus gives a status, even if adQualityHolder is null and
     * no report goes out, so the caller stops in both cases.
     */
    fun reportNotVerified(networkSdk: AdSdk, adData: Any?): Boolean {
        val status = checkAdapterStatus(networkSdk)
        status?.let {
            adQualityHolder?.onAdNotVerified(
                adData,
                adFormat,
                status,
                MediationUtils.getSdkId("adNetworkSdk.id", networkSdk),
                networkSdk.getName(),
                System.currentTimeMillis()
            )
            return true
        }
        return false
    }

    override fun startQualityCheck(
        adObject: Any,
        packageName: String?,
        networkSdk: AdSdk,
        networkSdkVersion: String?,
        adUnitId: String?,
        id: String?,
        fallbackId: String?,
        clickUrl: Map<*, *>?,
        adQualityListener: AdQualityListener?
    ) {

        super.startQualityCheck(
            adObject,
            packageName,
            networkSdk,
            networkSdkVersion,
            adUnitId,
            id,
            fallbackId,
            clickUrl,
            adQualityListener
        )

        // Runs after the base call and binds only if an earlier verifyAd stored a handler.
        adCallback?.bindAd(adObject)
    }

    /**
     * Always tags the data with AdSdk.ADMOST, whatever networkSdk verifyAd received; packageName
     * is accepted but not used.
     */
    fun createParams(
        view: Any,
        adNetworkVersion: String?,
        packageName: Any?
    ) = MediatorExtraData(
        AdSdk.ADMOST,
        view,
        adFormat,
        adNetworkVersion
    )

}
