/*
 * Verifies interstitial ads tagged AdSdk.GRAVITE. verifyAd first runs the base class check. If
 * checkAdapterStatus yields a reason, it reports the ad as unverified and returns DO_NOT_WAIT.
 * Otherwise it builds an event, resolves an adapter for it and keeps both the adapter and its
 * handler. That handler gets the ad at once, and its verificationStatus is returned.
 * startQualityCheck later binds the ad to the same handler, so it only acts after verifyAd has set
 * adCallback.
 */
package p.haeg.mediation

import evdador.eventutil.MediationUtils
import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class GraviteInterstitialMediator(mediationParams: MediationParams) : AbstractAdAdapter(mediationParams) {

    override fun verifyAd(adObject: Any, openMeasurementPartner: String?, adNetworkSdk: AdSdk, version: String?, adId: String?, impressionId: String?, winUrl: String?, loss: Map<*, *>?, recoveryCallback: VerificationCallback?): VerificationStatus {
        super.verifyAd(adObject, openMeasurementPartner, adNetworkSdk, version, adId, impressionId, winUrl, loss, recoveryCallback)
        if(reportNotVerified(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT
        val adEvent = createAdEvent(adObject, version ?: "", openMeasurementPartner)
        adEvent.adId = openMeasurementPartner
        adEvent.adUnitId = winUrl ?: impressionId
        MediationUtils.configureAdInfo(adEvent, loss, this.adFormat, adId, adNetworkSdk)

        val loader = AdNetworkAdapterFactory.resolveAdapter(createAdHelper(adObject, adEvent, recoveryCallback))
        this.adLoader = loader
        this.adCallback = loader?.getHandler()
        adCallback?.let {
            it.onAdLoaded(adLoader?.ensureAdObject())
            return it.verificationStatus
        }
        return VerificationStatus.DO_NOT_WAIT
    }
    /**
     * A non-null status from checkAdapterStatus means the ad cannot be verified. The holder is
     * told with the current time and true stops verifyAd; null lets verification go on.
     */
    private fun reportNotVerified(sdkType: AdSdk, adObject: Any?): Boolean {
        checkAdapterStatus(sdkType)?.let {
            adQualityHolder?.onAdNotVerified(adObject, AdFormat.INTERSTITIAL, it, MediationUtils.getSdkId("adNetworkSdk.id", sdkType), sdkType.getName(), System.currentTimeMillis())
            return true
        }
        return false
    }

    override fun startQualityCheck(adObject: Any, openMeasurementPartner: String?, adNetworkSdk: AdSdk, version: String?, adId: String?, impressionId: String?, winUrl: String?, loss: Map<*, *>?, listener: AdQualityListener?) {
        super.startQualityCheck(adObject, openMeasurementPartner, adNetworkSdk, version, adId, impressionId, winUrl, loss, listener)
        adCallback?.bindAd(adObject)
    }

    /**
     * Builds the event from view and adUnitId alone, always with AdSdk.GRAVITE and
     * AdFormat.INTERSTITIAL.
     */
    fun createAdEvent(view: Any, adUnitId: String?, obj: Any?): MediatorExtraData {
        return MediatorExtraData(AdSdk.GRAVITE, view, AdFormat.INTERSTITIAL, adUnitId)
    }
}
