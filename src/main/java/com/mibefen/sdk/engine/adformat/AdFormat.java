package com.mibefen.sdk.engine.adformat;

import androidx.annotation.NonNull;

/** The ad formats the SDK verifies. */
public enum AdFormat {
    BANNER, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL, NATIVE, UNKNOWN;

    /** Interstitial and rewarded ads fill the screen. */
    public boolean isFullScreenFormat() {
        return this == INTERSTITIAL || this == REWARDED || this == REWARDED_INTERSTITIAL;
    }

    /** Matches the constant name ignoring case; UNKNOWN when nothing matches. */
    @NonNull
    public static AdFormat valueFrom(String name) {
        if (name != null) {
            for (AdFormat format : values()) {
                if (format.name().equalsIgnoreCase(name)) {
                    return format;
                }
            }
        }
        return UNKNOWN;
    }

    /** The format of a number as the abnormal-ads rows keep it (its position); UNKNOWN for any other. */
    @NonNull
    public static AdFormat valueFrom(int id) {
        AdFormat[] formats = values();
        return id >= 0 && id < formats.length ? formats[id] : UNKNOWN;
    }
}
