package com.mibefen.sdk.configuration.model;

/** Whether the ad network's adapter version is one the SDK supports. */
public enum AdapterStatus {
    COMPLETE, VERSION_MISMATCH
}
