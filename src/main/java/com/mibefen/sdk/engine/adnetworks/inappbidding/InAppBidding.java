package com.mibefen.sdk.engine.adnetworks.inappbidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * Bids the app won through in-app bidding and hands the SDK with an ad, so the SDK can verify the
 * winning creative: here Amazon's bid responses, by format and mediation ad unit.
 */
public class InAppBidding {
    @NonNull
    private final Map<String, Object> amazonObjects;

    /** amazonObjects: each bid response under "<FORMAT>:<mediation ad unit>". */
    public InAppBidding(@Nullable Map<String, Object> amazonObjects) {
        this.amazonObjects = amazonObjects == null ? new HashMap<>() : new HashMap<>(amazonObjects);
    }

    @Nullable
    public Object getAmazonObject(@NonNull AdFormat adFormat, @Nullable String mediationAdUnitId) {
        return amazonObjects.get(adFormat.name() + ":" + mediationAdUnitId);
    }

    // Nimbus's responses the app won with, under the same "<FORMAT>:<mediation ad unit>" keys.
    @NonNull
    private final Map<String, Object> nimbusObjects = new HashMap<>();

    /** amazonObjects and nimbusObjects: each bid response under "<FORMAT>:<mediation ad unit>". */
    public InAppBidding(@Nullable Map<String, Object> amazonObjects, @Nullable Map<String, Object> nimbusObjects) {
        this(amazonObjects);
        if (nimbusObjects != null) {
            this.nimbusObjects.putAll(nimbusObjects);
        }
    }

    @Nullable
    public Object getNimbusObject(@NonNull AdFormat adFormat, @Nullable String mediationAdUnitId) {
        return nimbusObjects.get(adFormat.name() + ":" + mediationAdUnitId);
    }
}
