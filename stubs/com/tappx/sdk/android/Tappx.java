// Stand-in for Tappx: its privacy manager keeps the consent it is given and prints it.
package com.tappx.sdk.android;

import android.content.Context;

public final class Tappx {
    private static final TappxPrivacyManager PRIVACY = new TappxPrivacyManager();

    private Tappx() {}

    /**
     * The context is ignored and one static manager is shared by every caller, and each consent
     * call prints to standard output.
     */
    public static TappxPrivacyManager getPrivacyManager(Context context) { return PRIVACY; }

    public static final class TappxPrivacyManager {
        private Boolean personalInfoConsent;
        private String gdprConsent;
        private boolean autoDisclaimer = true;

        public synchronized void grantPersonalInfoConsent() { personalInfoConsent = true; System.out.println("[tappx] personal info consent granted"); }
        public synchronized void denyPersonalInfoConsent() { personalInfoConsent = false; System.out.println("[tappx] personal info consent denied"); }
        public synchronized void setGDPRConsent(String consent) { gdprConsent = consent; System.out.println("[tappx] gdpr consent " + consent); }
        public synchronized void setAutoPrivacyDisclaimerEnabled(boolean enabled) { autoDisclaimer = enabled; }
        public synchronized Boolean getPersonalInfoConsent() { return personalInfoConsent; }
        public synchronized String getGDPRConsent() { return gdprConsent; }
    }
}
