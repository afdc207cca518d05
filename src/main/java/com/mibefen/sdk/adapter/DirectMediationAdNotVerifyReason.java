package com.mibefen.sdk.adapter;

/** Why an ad served through direct mediation was not verified. */
public enum DirectMediationAdNotVerifyReason {
    AD_VALIDATED_ON_DISPLAY, AD_NETWORK_NOT_SUPPORTED, ADAPTER_VERSION_MISMATCH
}
