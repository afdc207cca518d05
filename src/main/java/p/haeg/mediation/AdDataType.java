package p.haeg.mediation;

/** The shape of the ad data a handler hands on for verification (JSON, VAST, HTML, native ...). */
public enum AdDataType {
    INTERSTITIAL_AD_JSON, INTERSTITIAL_AD_JSON_2, INTERSTITIAL_VAST,
    REWARDED_AD_JSON, REWARDED_AD_JSON_2, REWARDED_AD_VAST, REWARDED_AD_HTML,
    NATIVE_AD, NATIVE_BANNER_AD, NATIVE_VAST, UNIFIED_NATIVE_AD_WITH_VIDEO
}
