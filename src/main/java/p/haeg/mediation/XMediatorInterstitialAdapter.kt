/*
 * Connects XMediator interstitial ads to ad verification. verifyAd checks adapter status, fills a
 * MediatorExtraData, resolves a handler and stores it as adCallback. startQualityCheck later binds
 * the ad object to that stored callback, so verifyAd has to run first.
 */
package p.haeg.mediation

import evdador.eventutil.MediationUtils
import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class XMediatorInterstitialAdapter(mediationParams: MediationParams) : AbstractAdAdapter(mediationParams) {
    override fun verifyAd(adObject: Any, adUnitId: String?, adNetworkSdk: AdSdk, className: String?, methodName: String?, scope: String?, scopeSessionId: String?, adInfo: Map<*, *>?, vc: VerificationCallback?): VerificationStatus {
        super.verifyAd(adObject, adUnitId, adNetworkSdk, className, methodName, scope, scopeSessionId, adInfo, vc)
        // Any non-null status from checkAdapterStatus ends verification early with DO_NOT_WAIT.
        if (reportIfNotVerified(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT
        // className is passed as the scope. The adUnitId argument of createAdInfo is never read,
        // so the unit id is set here. The session id falls back to scope when scopeSessionId is
        // null.
        val extra = createAdInfo(adObject, className.orEmpty(), adUnitId).apply {
            setAdUnitId(adUnitId)
            setSessionId(scopeSessionId ?: scope)
        }
        MediationUtils.configureAdInfo(extra, adInfo, adFormat, methodName, adNetworkSdk)
        val handler = AdNetworkAdapterFactory.resolveAdapter(createAdHelper(adObject, extra, vc))
        val bindable = handler?.getHandler()
        // Overwritten on every verification, even with null when no adapter resolves.
        adCallback = bindable
        return bindable?.apply { onAdLoaded(handler?.getAdNetworkParams()?.getAdObject()) }?.getVerificationStatus() ?: VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true whenever a status exists, even if adQualityHolder is null and nothing is
     * reported.
     */
    fun reportIfNotVerified(adNetworkSdk: AdSdk, adObject: Any): Boolean = checkAdapterStatus(adNetworkSdk)?.let {
        adQualityHolder?.onAdNotVerified(adObject, AdFormat.INTERSTITIAL, it, MediationUtils.getSdkId("adNetworkSdk.id", adNetworkSdk), adNetworkSdk.name, System.currentTimeMillis())
        true
    } ?: false

    override fun startQualityCheck(adObject: Any, adUnitId: String?, adNetworkSdk: AdSdk, className: String?, methodName: String?, scope: String?, scopeSessionId: String?, adInfo: Map<*, *>?, qualityListener: AdQualityListener?) {
        super.startQualityCheck(adObject, adUnitId, adNetworkSdk, className, methodName, scope, scopeSessionId, adInfo, qualityListener)
        // Binds to whatever handler the latest verifyAd stored; a null adCallback skips the
        // binding.
        adCallback?.bindAd(adObject)
    }
    fun createAdInfo(view: Any, scope: String, adUnitId: Any?): MediatorExtraData = MediatorExtraData(AdSdk.XMEDIATOR, view, AdFormat.INTERSTITIAL, scope)
}
