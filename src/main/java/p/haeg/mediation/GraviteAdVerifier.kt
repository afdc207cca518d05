/*
 * Verifies an ad delivered through Gravite. verifyAd first runs the base verification, then
 * returns DO_NOT_WAIT if the adapter status check gives a not-verified reason, which is reported
 * to the quality holder. Otherwise it builds MediatorExtraData, fills it from the arguments and
 * the mediation config, and resolves an adapter through AdNetworkAdapterFactory. The resulting
 * loader and handler are stored in adLoader and adCallback. startQualityCheck later binds the ad
 * to that stored handler, so it only has an effect once verifyAd has set one.
 */
package p.haeg.mediation

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import evdador.eventutil.MediationUtils

class GraviteAdVerifier(mediationParams: MediationParams) : AbstractAdAdapter(mediationParams) {


    override fun verifyAd(
        adObject: Any,
        adUnitId: String?,
        adNetworkSdk: AdSdk,
        adUnitGmaId: String?,
        networkSdkClassName: String?,
        networkSdkVersion: String?,
        networkSdkVersionNumber: String?,
        networkSdkVersionCode: Map<*, *>?,
        callback: VerificationCallback?
    ): VerificationStatus? {

        super.verifyAd(
            adObject,
            adUnitId,
            adNetworkSdk,
            adUnitGmaId,
            networkSdkClassName,
            networkSdkVersion,
            networkSdkVersionNumber,
            networkSdkVersionCode,
            callback
        )

        // The early return skips adapter resolution, so adLoader and adCallback keep whatever
        // values they held before.
        if (reportNotVerified(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT

        val mediationParams = buildVerificationParams(adObject, adUnitGmaId ?: "", adUnitId)

        mediationParams.setCreativeId(adUnitId)

        // The version number is preferred, and the plain version string is used only when the
        // number is null.
        mediationParams.setMediationUnitId(networkSdkVersionNumber ?: networkSdkVersion)

        MediationUtils.configureAdInfo(
            mediationParams,
            networkSdkVersionCode,
            mediationConfig,
            networkSdkClassName,
            adNetworkSdk
        )

        val adNetworkAdapterFactory = AdNetworkAdapterFactory

        val adNetworkParams =
            createAdHelper(adObject, mediationParams, callback)

        adLoader = adNetworkAdapterFactory.resolveAdapter(adNetworkParams)
        val handler = adLoader?.getHandler()
        adCallback = handler

        var verificationStatus: VerificationStatus? = null
        if (handler != null) {
            // The handler is told the ad loaded, using the loader's ensured ad object, and is then
            // asked for its status. A null handler or a null status both give DO_NOT_WAIT.
            handler.onAdLoaded(adLoader?.ensureAdObject())
            verificationStatus = handler.getVerificationStatus()
        }
        return verificationStatus ?: VerificationStatus.DO_NOT_WAIT
    }

    fun reportNotVerified(adNetworkSdk: AdSdk, adObject: Any?): Boolean {
        // A null reason means verification may proceed. Any reason is reported with the BANNER
        // format, the SDK id and name, and the current time.
        val reason: DirectMediationAdNotVerifyReason? = checkAdapterStatus(adNetworkSdk)
        if (reason != null) {
            adQualityHolder?.onAdNotVerified(
                adObject,
                AdFormat.BANNER,
                reason,
                MediationUtils.getSdkId("adNetworkSdk.id", adNetworkSdk),
                adNetworkSdk.name,
                System.currentTimeMillis()
            )
            return true
        } else return false
    }

    override fun startQualityCheck(
        adObject: Any,
        adUnitId: String?,
        adNetworkSdk: AdSdk,
        adUnitGmaId: String?,
        networkSdkClassName: String?,
        networkSdkVersion: String?,
        networkSdkVersionNumber: String?,
        networkSdkVersionCode: Map<*, *>?,
        listener: AdQualityListener?
    ) {

        super.startQualityCheck(
            adObject,
            adUnitId,
            adNetworkSdk,
            adUnitGmaId,
            networkSdkClassName,
            networkSdkVersion,
            networkSdkVersionNumber,
            networkSdkVersionCode,
            listener
        )

        // Binds to the handler stored by verifyAd; the safe call does nothing when none is stored.
        adCallback?.bindAd(adObject)
    }


    fun buildVerificationParams(
        view: Any, adUnitGmaId: String?, adUnitId: Any?
    ): MediatorExtraData {
        // Tags the extra data as a Gravite banner, built from the view and the GMA id.
        return MediatorExtraData(AdSdk.GRAVITE, view, AdFormat.BANNER, adUnitGmaId)
    }

}
