// Stand-in for the Chartboost SDK's entry class (version only).
package com.chartboost.sdk;

public class Chartboost {
    public static String getSDKVersion() {
        return "0.0.0";
    }
}
