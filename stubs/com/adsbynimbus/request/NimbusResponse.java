// Stand-in for the Nimbus SDK's NimbusResponse: the auction's answer the app won with (its bid).
package com.adsbynimbus.request;

import com.adsbynimbus.openrtb.response.BidResponse;

public class NimbusResponse {
    private final BidResponse bid;

    public NimbusResponse(BidResponse bid) {
        this.bid = bid;
    }

    public BidResponse getBid() {
        return bid;
    }
}
