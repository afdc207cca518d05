// Stand-in for BidMachine's native ad (auction result and video flag, the getters the ad-quality SDK reads).
package io.bidmachine.nativead;

import io.bidmachine.BidMachineAd;
import io.bidmachine.models.AuctionResult;

public class NativeAd extends BidMachineAd {
    private final AuctionResult auctionResult;
    private final boolean video;

    public NativeAd(AuctionResult auctionResult, boolean video) {
        this.auctionResult = auctionResult;
        this.video = video;
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    public boolean hasVideo() {
        return video;
    }
}
