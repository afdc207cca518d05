package com.mibefen.sdk.engine;

/** The verdict on an ad. */
public enum AdStateResult {
    UNKNOWN, VERIFIED, REPORTED, BLOCKED
}
