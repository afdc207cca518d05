// Stand-in for the AppLovin SDK's entry class (version only).
package com.applovin.sdk;

public class AppLovinSdk {
    public static final String VERSION = "0.0.0";
}
