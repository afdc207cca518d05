// Stand-in for Yandex Mobile Ads' rewarded ad (the type the ad-quality SDK looks for in a mediated ad).
package com.yandex.mobile.ads.rewarded;

public class RewardedAd {
}
