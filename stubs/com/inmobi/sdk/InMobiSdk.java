// Stand-in for the InMobi SDK's entry class (version only).
package com.inmobi.sdk;

public class InMobiSdk {
    public static String getVersion() {
        return "0.0.0";
    }
}
