// Stand-in for AppLovin MAX's MaxAd: the loaded ad's unit, creative, network placement, size, native part and the
// ad's response data (JSON) as the network served it.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdkUtils;
import org.json.JSONObject;

/**
 * Unlike AppLovin MAX's MaxAd, which is an interface, this stub is a concrete class built from
 * fixed values.
 */
public class MaxAd {
    private final String adUnitId;
    private final String creativeId;
    private final String networkName;
    private final String networkPlacement;
    private final AppLovinSdkUtils.Size size;
    private final MaxNativeAd nativeAd;
    private final JSONObject response;

    public MaxAd(String adUnitId, String creativeId, String networkName, String networkPlacement,
                 AppLovinSdkUtils.Size size, MaxNativeAd nativeAd) {
        this(adUnitId, creativeId, networkName, networkPlacement, size, nativeAd, null);
    }

    public MaxAd(String adUnitId, String creativeId, String networkName, String networkPlacement,
                 AppLovinSdkUtils.Size size, MaxNativeAd nativeAd, JSONObject response) {
        this.response = response;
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
