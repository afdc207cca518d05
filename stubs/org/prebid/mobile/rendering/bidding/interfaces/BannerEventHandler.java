// Stand-in for Prebid Mobile's BannerEventHandler: the type the ad-quality SDK looks for inside a Prebid banner
// view (the primary ad server's banner handler).
package org.prebid.mobile.rendering.bidding.interfaces;

public interface BannerEventHandler {
}
