// Stand-in for AppLovin MAX's MaxInterstitialAdapterListener: a mediation adapter's interstitial events (hidden only).
package com.applovin.mediation.adapter.listeners;

public interface MaxInterstitialAdapterListener {
    void onInterstitialAdHidden();
}
