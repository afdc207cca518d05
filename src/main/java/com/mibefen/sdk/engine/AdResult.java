package com.mibefen.sdk.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's verdict on an ad: its state and the reasons it was blocked or reported. A state only
 * moves forward: UNKNOWN, then VERIFIED, then REPORTED, then BLOCKED.
 */
public class AdResult {
    @NonNull
    private AdStateResult adState;
    @NonNull
    public final Set<AdBlockReason> blockReasons = new HashSet<>();
    @NonNull
    public final Set<AdBlockReason> reportReasons = new HashSet<>();

    public AdResult(@NonNull AdStateResult adState) {
        this.adState = adState;
    }

    @NonNull
    public AdStateResult getAdState() {
        return adState;
    }

    /** Takes newState only when it is further on than the current state. */
    public void changeAdStateIfNeeded(@NonNull AdStateResult newState) {
        if (newState.ordinal() > adState.ordinal()) {
            adState = newState;
        }
    }

    /** Adds other's state and reasons into this result, and returns this result. */
    @NonNull
    public AdResult merge(@Nullable AdResult other) {
        if (other != null) {
            changeAdStateIfNeeded(other.adState);
            blockReasons.addAll(other.blockReasons);
            reportReasons.addAll(other.reportReasons);
        }
        return this;
    }

    public void releaseResources() {
        blockReasons.clear();
        reportReasons.clear();
    }
}
