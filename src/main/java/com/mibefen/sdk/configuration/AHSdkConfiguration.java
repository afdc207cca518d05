package com.mibefen.sdk.configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The publisher's settings given to MibeFen.initialize: API key, debug, muting of ads and the
 * fullscreen ad time limit in seconds (null for none).
 */
public class AHSdkConfiguration {
    private final String apiKey;
    private final AHSdkDebug debugConfig;
    private final boolean muteAd;
    @Nullable
    private final Long fullscreenAdTimeLimit;
    private final List<AdSdk> timeLimitMediationSdks;
    private final List<AdFormat> adFormats;

    private AHSdkConfiguration(Builder builder) {
        apiKey = builder.apiKey;
        debugConfig = builder.debugConfig;
        muteAd = builder.muteAd;
        fullscreenAdTimeLimit = builder.fullscreenAdTimeLimit;
        timeLimitMediationSdks = Collections.emptyList();
        adFormats = builder.adFormats;
    }

    public String getApiKey() {
        return apiKey;
    }

    @NonNull
    public AHSdkDebug getDebugConfig() {
        return debugConfig;
    }

    public boolean isMuteAd() {
        return muteAd;
    }

    @Nullable
    public Long getFullscreenAdTimeLimit() {
        return fullscreenAdTimeLimit;
    }

    /** The mediations the time limit applies to; empty means all. */
    @NonNull
    public List<AdSdk> getTimeLimitMediationSdks() {
        return timeLimitMediationSdks;
    }

    /** The formats the SDK verifies for this publisher. */
    @NonNull
    public List<AdFormat> getAdFormats() {
        return adFormats;
    }

    /** The networks whose ads are verified: all of them. */
    @NonNull
    public List<AdSdk> b() {
        return Arrays.asList(AdSdk.values());
    }

    /** Ad units per network and format that the publisher keeps out of verification: none. */
    @NonNull
    public java.util.Map<AdSdk, java.util.Map<AdFormat, List<String>>> h() {
        return Collections.emptyMap();
    }

    public static class Builder {
        private final String apiKey;
        private AHSdkDebug debugConfig = new AHSdkDebug(false);
        private boolean muteAd;
        private Long fullscreenAdTimeLimit;
            private List<AdFormat> adFormats = Arrays.asList(AdFormat.values());

        public Builder(@NonNull String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withDebugConfig(@NonNull AHSdkDebug debugConfig) {
            this.debugConfig = debugConfig;
            return this;
        }

        public Builder withMuteAd(boolean muteAd) {
            this.muteAd = muteAd;
            return this;
        }

        /** Fullscreen ads are closed after this many seconds of display. */
        public Builder withInterstitialAdTimeLimit(int seconds) {
            this.fullscreenAdTimeLimit = (long) seconds;
            return this;
        }

        public AHSdkConfiguration build() {
            return new AHSdkConfiguration(this);
        }
    }
}
