// Stand-in for BidMachine's auction result (the creative id the ad-quality SDK reads).
package io.bidmachine.models;

public class AuctionResult {
    private final String creativeId;

    public AuctionResult(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
