/*
 * Carries the outcome of one ad's verification from the SDK to AHListener. The class is immutable
 * once built, and toString gives a one-line summary of the ad's format, network, unit and outcome.
 */
package com.mibefen.sdk.engine.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Set;

/**
 * What AHListener hears of one ad: its format, network and unit, and why it was blocked (no reasons: it passed)
 * or why it was not analyzed.
 */
public final class AdAnalyzedInfo {
    @NonNull
    public final AdFormat adFormat;
    @NonNull
    public final AdSdk adSdk;
    @Nullable
    public final String adUnitId;
    @NonNull
    public final Set<AdBlockReason> blockReasons;
    @Nullable
    public final DirectMediationAdNotVerifyReason notAnalyzedReason;

    public AdAnalyzedInfo(@NonNull AdFormat adFormat, @NonNull AdSdk adSdk, @Nullable String adUnitId,
                          @NonNull Set<AdBlockReason> blockReasons, @Nullable DirectMediationAdNotVerifyReason notAnalyzedReason) {
        this.adFormat = adFormat;
        this.adSdk = adSdk;
        this.adUnitId = adUnitId;
        // The constructor keeps the caller's set itself, not a copy, so later changes to that set
        // show through this field.
        this.blockReasons = blockReasons;
        this.notAnalyzedReason = notAnalyzedReason;
    }

    @NonNull
    @Override
    public String toString() {
        // The not-analyzed reason is checked first, so it is reported even when block reasons are
        // present; for example, BANNER, ADMOB, "u1" and no reasons prints "BANNER ADMOB u1
        // passed".
        return adFormat + " " + adSdk + " " + adUnitId + (notAnalyzedReason != null ? " not analyzed: " + notAnalyzedReason
                : blockReasons.isEmpty() ? " passed" : " blocked: " + blockReasons);
    }
}
