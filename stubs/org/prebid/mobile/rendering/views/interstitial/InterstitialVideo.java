// Stand-in for Prebid Mobile's InterstitialVideo: the dialog a VAST interstitial or rewarded video
// plays in (the type the ad-quality SDK looks for in a shown Prebid video ad).
package org.prebid.mobile.rendering.views.interstitial;

import android.content.Context;

import org.prebid.mobile.rendering.interstitial.AdBaseDialog;

public class InterstitialVideo extends AdBaseDialog {
    public InterstitialVideo(Context context) {
        super(context);
    }
}
