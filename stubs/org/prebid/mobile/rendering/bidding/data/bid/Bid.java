// Stand-in for Prebid Mobile's bid (the winning bid's markup and creative id).
package org.prebid.mobile.rendering.bidding.data.bid;

public class Bid {
    private String adm;
    private String crid;

    public String getAdm() {
        return adm;
    }

    public String getCrid() {
        return crid;
    }
}
