// Stand-in for DT Exchange (Inneractive): the GDPR consent it is given is kept and printed.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdManager {
    private static Boolean gdprConsent;

    private InneractiveAdManager() {}

    public static synchronized void setGdprConsent(boolean consent) {
        gdprConsent = consent;
        // Unlike DT Exchange, this stub only keeps each consent and prints it to standard output.
        System.out.println("[dtexchange] gdpr consent " + consent);
    }

    private static String gdprConsentString;

    public static synchronized void setGdprConsentString(String consent) {
        gdprConsentString = consent;
        System.out.println("[dtexchange] gdpr consent string " + consent);
    }

    public static synchronized void clearGdprConsentData() {
        gdprConsent = null;
        gdprConsentString = null;
        System.out.println("[dtexchange] gdpr consent cleared");
    }

    public static synchronized Boolean getGdprUserConsent() { return gdprConsent; }
}
