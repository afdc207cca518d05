// Stand-in for Google Mobile Ads' AdManagerAdView: a Google Ad Manager banner view, which loads and
// shows as the stand-in AdView does.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class AdManagerAdView extends AdView {
    public AdManagerAdView(Context context) { super(context); }
}
