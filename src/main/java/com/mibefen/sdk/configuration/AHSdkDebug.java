package com.mibefen.sdk.configuration;

/** The publisher's debug setting for the SDK. */
public class AHSdkDebug {
    private final boolean debug;

    public AHSdkDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
