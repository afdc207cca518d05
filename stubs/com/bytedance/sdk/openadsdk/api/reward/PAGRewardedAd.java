// Stand-in for Pangle's rewarded ad class (the type the ad-quality SDK looks for inside a mediated ad).
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedAd {
}
