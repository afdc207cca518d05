// Stand-in for Mintegral (MBridge): hands out the SDK object, which keeps the consent status it is given.
package com.mbridge.msdk.out;

import android.content.Context;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    private MBridgeSDKFactory() {}

    public static MBridgeSDK getMBridgeSDK() { return SDK; }

    public static final class MBridgeSDK {
        private Integer consentStatus;

        public synchronized void setConsentStatus(Context context, int status) {
            consentStatus = status;
            System.out.println("[mintegral] consent status " + status);
        }

        public synchronized Integer getConsentStatus() { return consentStatus; }
    }
}
