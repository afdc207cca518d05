// Stand-in for Meta Audience Network's rewarded video ad (the type only).
package com.facebook.ads;

public class RewardedVideoAd {
}
