// Stand-in for Amazon Publisher Services' bid response (the type the ad-quality SDK looks for in a bid; its bid and creative ids).
package com.amazon.device.ads;

public class DTBAdResponse {
    private String bidId;
    private String crid;

    public String getBidId() {
        return bidId;
    }

    public String getCrid() {
        return crid;
    }
}
