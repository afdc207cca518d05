// Stand-in for AppLovin's privacy settings: the consent it is given is kept and printed.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static Boolean hasUserConsent;

    private AppLovinPrivacySettings() {}

    public static synchronized void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
        System.out.println("[applovin] user consent " + consent);
    }

    public static synchronized boolean hasUserConsent(Context context) { return Boolean.TRUE.equals(hasUserConsent); }

    public static synchronized boolean isUserConsentSet(Context context) { return hasUserConsent != null; }
}
