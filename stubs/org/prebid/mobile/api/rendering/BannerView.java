// Stand-in for Prebid Mobile's BannerView (the bid response it was loaded with, and its listener).
package org.prebid.mobile.api.rendering;

import org.prebid.mobile.api.rendering.listeners.BannerViewListener;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class BannerView {
    private BidResponse bidResponse;
    private BannerViewListener bannerViewListener;

    public BidResponse getBidResponse() {
        return bidResponse;
    }

    public void setBannerListener(BannerViewListener bannerListener) {
        bannerViewListener = bannerListener;
    }
}
