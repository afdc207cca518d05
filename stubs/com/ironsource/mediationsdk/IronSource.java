// Stand-in for ironSource's IronSource entry class: its ad unit kinds, the keys of the mediation's
// per-ad-unit adapter map.
package com.ironsource.mediationsdk;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER, NATIVE_AD }
}
