// Stand-in for AdColony's banner view (the type the ad-quality SDK looks for in a mediated banner).
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {
    public AdColonyAdView(Context context) {
        super(context);
    }
}
