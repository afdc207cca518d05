// Stand-in for Prebid Mobile's bid response (its winning bid and the ad unit's configuration it was requested with).
package org.prebid.mobile.rendering.bidding.data.bid;

import org.prebid.mobile.configuration.AdUnitConfiguration;

public class BidResponse {
    private Bid winningBid;

    public Bid getWinningBid() {
        return winningBid;
    }

    private AdUnitConfiguration adUnitConfiguration = new AdUnitConfiguration();

    public AdUnitConfiguration getAdUnitConfiguration() {
        return adUnitConfiguration;
    }
}
