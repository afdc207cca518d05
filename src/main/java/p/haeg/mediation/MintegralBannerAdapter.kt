package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat

/** Mintegral's banner handler: the campaign of the banner view, and the banner's WebViews. */
class MintegralBannerAdapter(adNetworkParams: AdNetworkParams) :
    MintegralAdHandler(adNetworkParams, AdFormat.BANNER, emptyList())
