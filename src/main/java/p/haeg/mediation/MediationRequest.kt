package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * The mediation's side of an ad request: the mediating SDK and the ad unit it served, as the
 * Bigo, BidMachine and Yandex providers read them (AdNetworkParams.getNetworkConfig()).
 */
class MediationRequest(val sdk: AdSdk, val adUnitId: String?)

/** The SDK config's per-network, per-format objects, under the name the providers read them. */
internal val adConfigurationLoader: AdConfig2
    get() = AdConfig2.getInstance()
