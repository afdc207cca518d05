// Stand-in for Pangle's interstitial ad class (the type the ad-quality SDK looks for inside a mediated ad),
// with its interaction listener and extra info (its "tag_id").
package com.bytedance.sdk.openadsdk.api.interstitial;

import java.util.HashMap;
import java.util.Map;

public class PAGInterstitialAd {
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private PAGInterstitialAdInteractionListener listener;

    public Map<String, Object> getMediaExtraInfo() { return mediaExtraInfo; }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) { this.listener = listener; }

    public PAGInterstitialAdInteractionListener getAdInteractionListener() { return listener; }
}
