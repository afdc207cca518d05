package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * The mediation's side of an ad request: the mediating SDK and the ad unit it served, as the
 * Bigo, BidMachine and Yandex providers read them (AdNetworkParams.getNetworkConfig()).
 */
class MediationRequest(val sdk: AdSdk, val adUnitId: String?)
