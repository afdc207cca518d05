// Stand-in for the AppLovin SDK's entry class: its version, and a start that records the context.
package com.applovin.sdk;

public class AppLovinSdk {
    public static final String VERSION = "0.0.0";
    private static android.content.Context initialized;

    public static void initializeSdk(android.content.Context context) {
        initialized = context.getApplicationContext();
        System.out.println("[applovin] initialized");
    }
}
