// Stand-in for the AppLovin SDK's entry class: its version, and a start that records the context.
package com.applovin.sdk;

public class AppLovinSdk {
    public static final String VERSION = "0.0.0";
    private static android.content.Context initialized;

    public static void initializeSdk(android.content.Context context) {
        initialized = context.getApplicationContext();
        System.out.println("[applovin] initialized");
    }

    private static AppLovinSdk instance;

    /** The SDK's instance for the app (the object the ad-quality SDK searches from). */
    public static synchronized AppLovinSdk getInstance(android.content.Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }
}
