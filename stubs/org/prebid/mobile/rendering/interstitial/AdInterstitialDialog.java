// Stand-in for Prebid Mobile's AdInterstitialDialog: the dialog an MRAID interstitial shows in
// (the type the ad-quality SDK looks for in a shown Prebid interstitial).
package org.prebid.mobile.rendering.interstitial;

import android.content.Context;

public class AdInterstitialDialog extends AdBaseDialog {
    public AdInterstitialDialog(Context context) {
        super(context);
    }
}
