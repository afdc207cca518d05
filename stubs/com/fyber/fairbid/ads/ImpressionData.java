// Stand-in for Fyber FairBid's ImpressionData: what FairBid says about a shown ad (its network and price).
package com.fyber.fairbid.ads;

public interface ImpressionData {
    String getNetworkName();
    double getNetPayout();
}
