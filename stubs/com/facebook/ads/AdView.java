// Stand-in for Meta Audience Network's banner AdView: an ad under a placement id.
package com.facebook.ads;

public class AdView implements Ad {
    private final String placementId;

    public AdView(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
