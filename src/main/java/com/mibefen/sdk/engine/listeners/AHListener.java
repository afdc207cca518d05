package com.mibefen.sdk.engine.listeners;

import androidx.annotation.NonNull;

/** The app's listener for one ad's verification events, handed to the SDK with the ad. */
public interface AHListener {
    /** The SDK analyzed the ad: it passed (no block reasons) or was blocked for the reasons given. */
    void onAdAnalyzed(@NonNull AdAnalyzedInfo info);

    /** The SDK could not analyze the ad, for the reason given. */
    void onAdNotAnalyzed(@NonNull AdAnalyzedInfo info);
}
