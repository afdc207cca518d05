// Stand-in for ironSource's IronSource entry class: its ad unit kinds, the keys of a mediation
// adapter's per-unit adapter map that the ad-quality SDK reads.
package com.ironsource.mediationsdk;

public class IronSource {
    public enum AD_UNIT {
        INTERSTITIAL
    }
}
