// Stand-in for Google Mobile Ads: SDK initialisation and global settings, printed.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static RequestConfiguration configuration = new RequestConfiguration(new java.util.ArrayList<>());
    private static boolean initialized;
    private static float volume = 1f;
    private static boolean muted;

    public static synchronized void initialize(Context context) {
        initialized = true;
        System.out.println("[ads] MobileAds initialized");
    }

    public static synchronized boolean isInitialized() { return initialized; }

    public static synchronized RequestConfiguration getRequestConfiguration() { return configuration; }

    public static synchronized void setRequestConfiguration(RequestConfiguration c) { configuration = c; }

    public static synchronized void setAppVolume(float v) { volume = v; }

    public static synchronized void setAppMuted(boolean m) { muted = m; }

    public static synchronized boolean isAppMuted() { return muted; }
}
