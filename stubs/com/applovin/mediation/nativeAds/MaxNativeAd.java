// Stand-in for AppLovin MAX's MaxNativeAd: the native ad's texts.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    private final String title;
    private final String advertiser;
    private final String body;
    private final String callToAction;

    /**
     * MAX builds this from a MaxNativeAd.Builder, but this stub takes the four texts directly.
     */
    public MaxNativeAd(String title, String advertiser, String body, String callToAction) {
        this.title = title;
        this.advertiser = advertiser;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getTitle() {
        return title;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
