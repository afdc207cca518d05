// Stand-in for Google Mobile Ads' ResponseInfo: which mediation adapter served a loaded ad, and the
// response id. The stand-in's ads are served by AdMob itself.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String responseId;

    public ResponseInfo(String responseId) { this.responseId = responseId; }

    public String getMediationAdapterClassName() { return "com.google.ads.mediation.admob.AdMobAdapter"; }

    public String getResponseId() { return responseId; }

    /** The adapters asked for the ad: here AdMob itself, which filled. */
    public java.util.List<AdapterResponseInfo> getAdapterResponses() {
        return java.util.Collections.singletonList(new AdapterResponseInfo(getMediationAdapterClassName(), null));
    }
}
