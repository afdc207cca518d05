/*
 * Connects an Automattic interstitial to ad-quality verification. prepareVerification either
 * reports an unverifiable ad and returns DO_NOT_WAIT, or builds a MediatorExtraData and turns it,
 * through createAdHelper and AdNetworkAdapterFactory, into a network adapter. Only the adapter's
 * callback is stored, in adCallback, and that callback decides whether diagnosis waits for
 * display. startTracking then binds the ad to the stored callback.
 */
package p.haeg.mediation

import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import evdador.eventutil.MediationUtils

class AutomatticInterstitialAdapter(mediationParams: MediationParams) : AbstractAdAdapter(mediationParams) {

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

        // The unit id is applied by the setter below, since createMediatorExtraData ignores its
        // third argument.
        val extraData = createMediatorExtraData(adObject, config ?: "", mediationUnitId)
        extraData.setMediationUnitId(mediationUnitId)
        extraData.setMediatorVersion(mediatorVersion ?: mediatorName)
        MediationUtils.fillExtraData(extraData, additionalParams, adFormat, adSize, adNetworkSdk)

        // The network adapter stays a local variable; only its callback is kept in a field for
        // startTracking.
        val adapter = AdNetworkAdapterFactory.create(createAdHelper(adObject, extraData, listener))
        adCallback = adapter?.callback()

        adCallback?.let {
            // The loaded object comes from the adapter's adNetworkParams rather than from
            // adObject, and the early return hands back the callback's display-diagnosis status.
            it.onAdLoaded(adapter?.adNetworkParams()?.adObject)
            return it.isAdNetworkDiagnosingOnlyOnDisplay()
        }
        return VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true once a not-verify reason exists, reporting it with the INTERSTITIAL format and
     * the current time when adQualityHolder is set.
     */
    private fun isNotVerified(adNetworkSdk: AdSdk, adObject: Any?): Boolean {
        getNotVerifyReason(adNetworkSdk)?.also { reason ->
            adQualityHolder?.onAdNotVerified(
                adObject,
                AdFormat.INTERSTITIAL,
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
        // Does nothing unless prepareVerification assigned adCallback earlier on this instance.
        adCallback?.bindAd(adObject)
    }

    fun createMediatorExtraData(view: Any, adSize: String?, mediationUnitId: Any?) = MediatorExtraData(
        mediator = AdSdk.AUTOMATTIC,
        adView = view,
        adFormat = AdFormat.INTERSTITIAL,
        adSize = adSize
    )
}
