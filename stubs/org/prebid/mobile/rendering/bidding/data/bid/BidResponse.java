// Stand-in for Prebid Mobile's bid response (its winning bid).
package org.prebid.mobile.rendering.bidding.data.bid;

public class BidResponse {
    private Bid winningBid;

    public Bid getWinningBid() {
        return winningBid;
    }
}
