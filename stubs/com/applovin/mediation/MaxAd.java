// Stand-in for AppLovin MAX's MaxAd: the loaded ad's unit, creative, network placement, size and native part.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAd {
    private final String adUnitId;
    private final String creativeId;
    private final String networkName;
    private final String networkPlacement;
    private final AppLovinSdkUtils.Size size;
    private final MaxNativeAd nativeAd;

    public MaxAd(String adUnitId, String creativeId, String networkName, String networkPlacement,
                 AppLovinSdkUtils.Size size, MaxNativeAd nativeAd) {
        this.adUnitId = adUnitId;
        this.creativeId = creativeId;
        this.networkName = networkName;
        this.networkPlacement = networkPlacement;
        this.size = size;
        this.nativeAd = nativeAd;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacement() {
        return networkPlacement;
    }

    public AppLovinSdkUtils.Size getSize() {
        return size;
    }

    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }
}
