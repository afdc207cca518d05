// Stand-in for the Nimbus SDK's BidResponse: the winning bid's creative id, type, markup and auction id.
package com.adsbynimbus.openrtb.response;

public class BidResponse {
    private final String crid;
    private final String type;
    private final String markup;
    private final String auction_id;

    public BidResponse(String crid, String type, String markup, String auctionId) {
        this.crid = crid;
        this.type = type;
        this.markup = markup;
        this.auction_id = auctionId;
    }

    public String getCrid() {
        return crid;
    }

    public String getType() {
        return type;
    }

    public String getMarkup() {
        return markup;
    }

    public String getAuction_id() {
        return auction_id;
    }
}
