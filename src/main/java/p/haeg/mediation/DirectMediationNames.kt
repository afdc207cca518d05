package p.haeg.mediation

import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import evdador.eventutil.MediationUtils

/*
 * The direct-mediation verifiers (on AbstractAdAdapter) were written against other versions of
 * their base, of BaseAdHandler, AdController and MediatorExtraData. These are the members they
 * call, under their names, on the classes in the build.
 */

/** The mediation's verification callback as the AdMost and Automattic verifiers name it. */
typealias InternalAdQualityListener = VerificationCallback

/** The same callback as Appodeal's interstitial verifier names it. */
typealias MediationEventListener = VerificationCallback

/** The handler the factory resolved, as AdMost's banner verifier names adLoader. */
var AbstractAdAdapter.networkAdapter: BaseAdHandler?
    get() = adLoader
    set(value) {
        adLoader = value
    }

/** The handler's controller (getHandler). */
fun BaseAdHandler.callback(): AdController? = getHandler()

/** The handler's ad object (ensureAdObject). */
fun BaseAdHandler.adObject(): Any = ensureAdObject()

/** The handler's ad object, as Yandex's interstitial verifier hands it to onAdLoaded. */
fun BaseAdHandler.notifyAdRendered(): Any = ensureAdObject()

fun BaseAdHandler.adNetworkParams(): AdNetworkParams = getAdNetworkParams()

val BaseAdHandler.adNetworkParams: AdNetworkParams
    get() = getAdNetworkParams()

/** The controller's verification status under the names the verifiers read it. */
fun AdController.verificationStatus(): VerificationStatus? = getVerificationStatus()

fun AdController.isAdNetworkDiagnosingOnlyOnDisplay(): VerificationStatus =
    getVerificationStatus() ?: VerificationStatus.DO_NOT_WAIT

/** The shown ad reaches the controller (bindAd), as Yandex's banner verifier names it. */
fun AdController.onAdDisplayed(ad: Any?) = bindAd(ad)

/** The ad id, as Yandex's banner verifier names it. */
var MediatorExtraData.tag: String?
    get() = adId
    set(value) {
        adId = value
    }

/** The ad id and ad unit id, as Automattic's banner verifier names them. */
fun MediatorExtraData.setAdPlacement(adPlacement: String?) = setAdId(adPlacement)

fun MediatorExtraData.setBidInfo(bidInfo: String?) = setAdUnitId(bidInfo)

/** MediationUtils.configureAdInfo on the data itself (Yandex interstitial). */
fun MediatorExtraData.configureAdInfo(adInfo: Map<*, *>?, adFormat: AdFormat, methodName: String?, adNetworkSdk: AdSdk) =
    MediationUtils.configureAdInfo(this, adInfo, adFormat, methodName, adNetworkSdk)

/** MediationUtils.configureAdInfo as the AdMost and Automattic verifiers name it. */
fun MediationUtils.fillExtraData(
    mediatorExtraData: MediatorExtraData,
    adInfo: Map<*, *>?,
    adFormat: AdFormat,
    methodName: String?,
    adNetworkSdk: AdSdk,
) = configureAdInfo(mediatorExtraData, adInfo, adFormat, methodName, adNetworkSdk)

/**
 * MediatorExtraData's constructor with the argument names the AdMost and Automattic verifiers use
 * (a Java constructor takes no named arguments); adSize is the ad unit id.
 */
fun MediatorExtraData(mediator: AdSdk, adView: Any?, adFormat: AdFormat, adSize: CharSequence?): MediatorExtraData =
    ExtraData(mediator, adView, adFormat, adSize?.toString())

private typealias ExtraData = MediatorExtraData
