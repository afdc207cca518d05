package com.mibefen.sdk.adapter;

/** Whether a mediation adapter waits for the SDK's verdict before showing the ad. */
public enum VerificationStatus {
    DO_NOT_WAIT, WAIT_FOR_DIAGNOSING
}
