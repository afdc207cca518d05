// Stand-in for ironSource's utility class (version only).
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    public static String getSDKVersion() {
        return "0.0.0";
    }
}
