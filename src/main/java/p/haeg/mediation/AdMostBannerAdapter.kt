/*
 * Connects an AdMost banner to ad-quality verification. prepareVerification either reports the
 * banner as not verified and returns DO_NOT_WAIT, or builds a MediatorExtraData and passes it
 * through createAdHelper to AdNetworkAdapterFactory. It keeps the resulting adapter and its
 * callback in the inherited networkAdapter and adCallback fields and lets that callback decide the
 * status. startTracking later binds the ad to the stored callback, so it relies on
 * prepareVerification having run first.
 */
package p.haeg.mediation

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import evdador.eventutil.MediationUtils

class AdMostBannerAdapter(mediationParams: MediationParams) : AbstractAdAdapter(mediationParams) {

    override fun prepareVerification(
        adObject: Any,
        mediationUnitId: String?,
        adNetworkSdk: AdSdk,
        config: String?,
        adSize: String?,
        mediatorName: String?,
        mediatorVersion: String?,
        additionalParams: MutableMap<*, *>?,
        listener: InternalAdQualityListener?,
    ): VerificationStatus {
        super.prepareVerification(adObject, mediationUnitId, adNetworkSdk, config, adSize, mediatorName, mediatorVersion, additionalParams, listener)
        if (isNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }
        // createMediatorExtraData does not read its unit id argument; the id reaches the extra
        // data through the setter below.
        val extraData = createMediatorExtraData(adObject, config ?: "", mediationUnitId)
        extraData.setMediationUnitId(mediationUnitId)
        // A null mediatorVersion falls back to mediatorName, so when both are null the setter
        // receives null.
        extraData.setMediatorVersion(mediatorVersion ?: mediatorName)
        MediationUtils.fillExtraData(extraData, additionalParams, adFormat, adSize, adNetworkSdk)

        networkAdapter = AdNetworkAdapterFactory.create(
            createAdHelper(adObject, extraData, listener)
        )

        adCallback = networkAdapter?.callback()
        // The elvis covers both a null adCallback and a null verificationStatus(), so either case
        // yields DO_NOT_WAIT.
        return adCallback?.let {
            it.onAdLoaded(networkAdapter?.adObject())
            adCallback?.verificationStatus()
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true once getNotVerifyReason gives a reason, after handing that reason, the BANNER
     * format, the SDK id and name and the current time to adQualityHolder; when adQualityHolder is
     * null the report is skipped but true is still returned.
     */
    private fun isNotVerified(adNetworkSdk: AdSdk, adObject: Any?): Boolean {
        getNotVerifyReason(adNetworkSdk)?.also { reason ->
            adQualityHolder?.onAdNotVerified(
                adObject,
                AdFormat.BANNER,
                reason,
                adNetworkSdk.id,
                adNetworkSdk.getName(),
                System.currentTimeMillis()
            )
            return true
        }
        return false
    }

    override fun startTracking(
        adObject: Any,
        mediationUnitId: String?,
        adNetworkSdk: AdSdk,
        config: String?,
        adSize: String?,
        mediatorName: String?,
        mediatorVersion: String?,
        additionalParams: MutableMap<*, *>?,
        listener: AdQualityListener?,
    ) {
        super.startTracking(adObject, mediationUnitId, adNetworkSdk, config, adSize, mediatorName, mediatorVersion, additionalParams, listener)
        // In this class adCallback is assigned only by prepareVerification, so without an earlier
        // successful call the bind is skipped.
        adCallback?.bindAd(adObject)
    }

    fun createMediatorExtraData(view: Any, adSize: String?, mediationUnitId: Any?) = MediatorExtraData(
        mediator = AdSdk.ADMOST,
        adView = view,
        adFormat = AdFormat.BANNER,
        adSize = adSize
    )
}
