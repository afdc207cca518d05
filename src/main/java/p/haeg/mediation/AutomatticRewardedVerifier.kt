/*
 * Verifies a rewarded ad for the Automattic network. It uses the same sequence as the interstitial
 * verifier: base verification, then an early DO_NOT_WAIT when the adapter status check yields a
 * status. After that it builds extra data, resolves an adapter, and passes the adapter's ad object
 * to its handler. Unlike that verifier, a failed adapter lookup leaves the earlier adCallback in
 * place, so startQualityCheck may still bind to a handler from a previous verifyAd call.
 */
package p.haeg.mediation

import evdador.eventutil.MediationUtils
import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class AutomatticRewardedVerifier(
    mediationParams: MediationParams
) : AbstractAdAdapter(mediationParams) {

    /**
     * Fixed to rewarded. It tags the extra data, the ad info and any not-verified report alike.
     */
    private val adFormat: AdFormat = AdFormat.REWARDED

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

        // A non-null status from checkAdapterStatus ends verification here, after the not-verified
        // report, with no adapter resolved.
        if (reportNotVerified(networkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT

        // A null version becomes an empty string; packageName is stored as the ad id on the next
        // line because createParams ignores it.
        val extraData = createParams(adObject, networkSdkVersion.orEmpty(), packageName)
        extraData.setAdId(packageName)
        // fallbackId takes priority; for example, fallbackId null with id "a" gives "a".
        extraData.setAdUnitId(fallbackId ?: id)
        MediationUtils.configureAdInfo(extraData, clickUrl, adFormat, adUnitId, networkSdk)
        val adNetworkParams = createAdHelper(adObject, extraData, callback)

        // adLoader is overwritten even when the lookup returns null, while adCallback is not.
        adLoader = AdNetworkAdapterFactory.resolveAdapter(adNetworkParams)

        // The handler is only replaced when an adapter was resolved
        return adLoader?.let { loader ->
            adCallback = loader.getHandler()
            adCallback?.also {
                // The handler gets the ensured ad object before verificationStatus is read; a null
                // adapter or null handler ends in DO_NOT_WAIT.
                it.onAdLoaded(loader.ensureAdObject())

            }?.verificationStatus
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true for any non-null status, even if adQualityHolder is null and nothing is
     * reported.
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

        // Binds the new ad object to whichever handler verifyAd last stored; it is skipped while
        // none exists.
        adCallback?.bindAd(adObject)
    }

    /**
     * Always tags the data with AdSdk.AUTOMATTIC; packageName is unused.
     */
    fun createParams(
        view: Any,
        adNetworkVersion: String?,
        packageName: Any?
    ) = MediatorExtraData(
        AdSdk.AUTOMATTIC,
        view,
        adFormat,
        adNetworkVersion
    )

}
