// Stand-in for Prebid Mobile's BannerView (the bid response it was loaded with).
package org.prebid.mobile.api.rendering;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class BannerView {
    private BidResponse bidResponse;

    public BidResponse getBidResponse() {
        return bidResponse;
    }
}
