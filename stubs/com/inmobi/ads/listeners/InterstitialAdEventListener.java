// Stand-in for InMobi's full-screen ad listener type (the ad-quality SDK looks for it inside a mediated ad):
// the interstitial's events, each a no-op until overridden.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public abstract class InterstitialAdEventListener {
    public void onAdLoadSucceeded(Object ad, AdMetaInfo info) {}
    public void onAdLoadFailed(Object ad, InMobiAdRequestStatus status) {}
    public void onAdFetchSuccessful(Object ad, AdMetaInfo info) {}
    public void onAdWillDisplay(InMobiInterstitial ad) {}
    public void onAdDisplayed(InMobiInterstitial ad, AdMetaInfo info) {}
    public void onAdDisplayFailed(InMobiInterstitial ad) {}
    public void onAdDismissed(InMobiInterstitial ad) {}
    public void onAdClicked(Object ad, Map<Object, Object> params) {}
    public void onAdImpression(Object ad) {}
    public void onUserLeftApplication(InMobiInterstitial ad) {}
    public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {}
    public void onRequestPayloadCreated(byte[] payload) {}
    public void onRequestPayloadCreationFailed(InMobiAdRequestStatus status) {}
}
