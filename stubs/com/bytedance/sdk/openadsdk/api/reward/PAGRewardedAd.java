// Stand-in for Pangle's rewarded ad class (the type the ad-quality SDK looks for inside a mediated ad),
// with its interaction listener and extra info (its "tag_id").
package com.bytedance.sdk.openadsdk.api.reward;

import java.util.HashMap;
import java.util.Map;

public class PAGRewardedAd {
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private PAGRewardedAdInteractionListener listener;

    public Map<String, Object> getMediaExtraInfo() { return mediaExtraInfo; }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) { this.listener = listener; }

    public PAGRewardedAdInteractionListener getAdInteractionListener() { return listener; }
}
