package com.mibefen.sdk.configuration.model.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

/**
 * One entry of the SDK config's "adapters": for a format, which ad network each mediation adapter
 * class name serves ({"ad_format":"BANNER","adapters":{"<adapter class>":"applovin",...}}).
 */
public final class RefAdapterConfigDetails {
    @SerializedName("ad_format")
    private String adFormat;
    @SerializedName("adapters")
    private Map<String, String> adapters;

    @Nullable
    public AdFormat getAdFormat() {
        if (adFormat == null) return null;
        try {
            return AdFormat.valueOf(adFormat.toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The network the adapter class serves; NONE when the entry does not name it. */
    @NonNull
    public AdSdk getAdSdkByAdapterName(@NonNull String adapterName) {
        return adapters == null ? AdSdk.NONE : AdSdk.valueFrom(adapters.get(adapterName));
    }
}
