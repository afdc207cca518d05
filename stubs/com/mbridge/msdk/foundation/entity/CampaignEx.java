// Stand-in for Mintegral's campaign (the ad's id, creative id, request id, HTML and unit the ad-quality SDK reads).
package com.mbridge.msdk.foundation.entity;

public class CampaignEx {
    private final String id;
    private final long creativeId;
    private final String requestId;
    private final String adHtml;

    public CampaignEx(String id, long creativeId, String requestId, String adHtml) {
        this.id = id;
        this.creativeId = creativeId;
        this.requestId = requestId;
        this.adHtml = adHtml;
    }

    public String getId() {
        return id;
    }

    public long getCreativeId() {
        return creativeId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdHtml() {
        return adHtml;
    }

    private String campaignUnitId;

    public String getCampaignUnitId() {
        return campaignUnitId;
    }
}
