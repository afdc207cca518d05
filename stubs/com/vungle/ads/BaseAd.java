// Stand-in for Vungle's base ad class (the type the ad-quality SDK looks for in a mediated ad).
package com.vungle.ads;

public abstract class BaseAd {
    /** The creative id of the loaded ad (read by the Vungle content reader). */
    public abstract String getCreativeId();
}
