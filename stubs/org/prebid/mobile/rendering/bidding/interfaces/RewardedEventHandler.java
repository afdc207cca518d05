// Stand-in for Prebid Mobile's RewardedEventHandler: the type the ad-quality SDK looks for inside a Prebid
// rewarded ad unit (the primary ad server's rewarded handler).
package org.prebid.mobile.rendering.bidding.interfaces;

public interface RewardedEventHandler {
}
