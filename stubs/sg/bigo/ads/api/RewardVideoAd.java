// Stand-in for Bigo Ads' rewarded video ad class (the type the ad-quality SDK looks for inside a mediated ad).
package sg.bigo.ads.api;

public class RewardVideoAd {
}
