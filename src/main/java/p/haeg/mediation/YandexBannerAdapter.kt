/*
 * Verifies Yandex banner ads. After the base verification it stops early when checkAdapterStatus
 * reports a status for the SDK, and reports that status as not verified. Otherwise it builds
 * banner extra data, fills in the ad info, resolves an adapter and a controller, and lets the
 * controller handle the load and choose the verification status. startQualityCheck later tells the
 * same controller that the ad was displayed.
 */
package p.haeg.mediation

import evdador.eventutil.MediationUtils
import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class YandexBannerAdapter(mediationParams: MediationParams) : AbstractAdAdapter(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        activityContext: String?,
        adNetworkSdk: AdSdk,
        adNetworkSdkVersion: String?,
        appBidding: String?,
        mediatorSdkVersion: String?,
        adUnitId: String?,
        customParams: Map<*, *>?,
        verificationCallback: VerificationCallback?
    ): VerificationStatus {
        super.verifyAd(
            adObject,
            activityContext,
            adNetworkSdk,
            adNetworkSdkVersion,
            appBidding,
            mediatorSdkVersion,
            adUnitId,
            customParams,
            verificationCallback
        )

        if (isDirectMediationBlocked(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        // A null SDK version is passed as an empty string, and activityContext is stored as the
        // tag.
        val adData = createAdData(adObject, adNetworkSdkVersion.orEmpty(), activityContext)
            .apply {
                tag = activityContext
                this.adUnitId = adUnitId ?: mediatorSdkVersion
            }

        MediationUtils.configureAdInfo(adData, customParams, adFormat, appBidding, adNetworkSdk)

        adLoader =
            AdNetworkAdapterFactory.resolveAdapter(createAdHelper(adObject, adData, verificationCallback))
        // adLoader and adCallback are kept in fields so that startQualityCheck can reach the
        // controller.
        adCallback = adLoader?.getAdController()

        // Without a controller the result is DO_NOT_WAIT; otherwise the controller's status is
        // returned after onAdLoaded.
        return adCallback?.let {
            it.onAdLoaded(adLoader?.ensureAdObject())
            it.getVerificationStatus()
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    private fun isDirectMediationBlocked(
        adNetworkSdk: AdSdk,
        adObject: Any?
    ): Boolean {
        // A null status means mediation is allowed and nothing is reported.
        val status = checkAdapterStatus(adNetworkSdk) ?: return false
        adQualityHolder?.onAdNotVerified(
            adObject, AdFormat.BANNER, status,
            adNetworkSdk.id, adNetworkSdk.name,
            System.currentTimeMillis()
        )
        return true
    }

    override fun createAdData(
        view: Any,
        adNetworkSdkVersion: String?,
        activityContext: Any?
    ): MediatorExtraData =
        MediatorExtraData(AdSdk.YANDEX, view, AdFormat.BANNER, adNetworkSdkVersion)

    override fun startQualityCheck(
        adObject: Any,
        activityContext: String?,
        adNetworkSdk: AdSdk,
        adNetworkSdkVersion: String?,
        appBidding: String?,
        mediatorSdkVersion: String?,
        adUnitId: String?,
        customParams: Map<*, *>?,
        listener: AdQualityListener?
    ) {
        super.startQualityCheck(
            adObject,
            activityContext,
            adNetworkSdk,
            adNetworkSdkVersion,
            appBidding,
            mediatorSdkVersion,
            adUnitId,
            customParams,
            listener
        )
        // Does nothing until verifyAd has resolved a controller.
        adCallback?.onAdDisplayed(adObject)
    }
}
