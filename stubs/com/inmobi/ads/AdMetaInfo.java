// Stand-in for InMobi's AdMetaInfo: what InMobi says about a loaded ad (its creative id and bid info).
package com.inmobi.ads;

import org.json.JSONObject;

public class AdMetaInfo {
    private final String creativeId;
    private final JSONObject bidInfo;

    public AdMetaInfo(String creativeId, JSONObject bidInfo) {
        this.creativeId = creativeId;
        this.bidInfo = bidInfo;
    }

    public String getCreativeID() { return creativeId; }

    public JSONObject getBidInfo() { return bidInfo; }
}
