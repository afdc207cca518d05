package p.haeg.mediation

// The in-app bidding native loader's names for its parts: the native ad's serializer (the
// session's extracted JSON) and the session of a Prebid-markup ad.
internal typealias AdIntentRouter = NativeAdJsonConverter
internal typealias AdRequestHandler = PrebidAdWrapper

/**
 * The markup of an ad won through in-app bidding, given with the ad (adm) instead of being read
 * out of the ad: it is classified (VAST, JSON or MRAID) when the source is made.
 */
internal class AdSource(adNetworkParams: AdNetworkParams, adm: String) : PrebidAdMarkup(adNetworkParams) {
    init {
        parseMarkup(adm)
    }
}
