/*
 * Tracks the span of ad network versions supported under one fixed mibeFen SDK version, and checks
 * the integrated ad network version against that span. The constructor seeds the span through
 * updateMinMaxVersions. Each accepted call widens the span, then recomputes adapterStatus, then
 * adapterMismatchInfo, in that order because the mismatch info is built from the fresh status.
 * Both stay null until a non-empty version has been accepted.
 */
package com.mibefen.sdk.configuration.model;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdSdk;

import java.util.Objects;

import p.haeg.mediation.AdapterMismatchInfo;
import p.haeg.mediation.VersionParser;

public final class SdkVersionSupport {
    private final AdSdk adSdk;
    private final String integratedAdNetworkSdkVersion;
    private final String mibeFenSdkVersion;
    /**
     * Empty strings mark unset bounds. Each string bound is paired with its parsed number below,
     * and updateMinMaxVersions updates each pair together.
     */
    private String maxVersion;
    private String minVersion;
    private int minVersionNumber;
    private int maxVersionNumber;
    private AdapterStatus adapterStatus;
    private AdapterMismatchInfo adapterMismatchInfo;

    public SdkVersionSupport(AdSdk adSdk,
                             String integratedAdNetworkSdkVersion,
                             String mibeFenSdkVersion,
                             String minAdapterVersion) {
        Objects.requireNonNull(adSdk, "adSdk");
        Objects.requireNonNull(integratedAdNetworkSdkVersion, "integratedAdNetworkSdkVersion");
        Objects.requireNonNull(mibeFenSdkVersion, "mibeFenSdkVersion");
        Objects.requireNonNull(minAdapterVersion, "minAdapterVersion");
        this.adSdk = adSdk;
        this.integratedAdNetworkSdkVersion = integratedAdNetworkSdkVersion;
        this.mibeFenSdkVersion = mibeFenSdkVersion;
        this.maxVersion = "";
        this.minVersion = "";

        // Passes this instance's own mibeFenSdkVersion, so the equality check in
        // updateMinMaxVersions accepts this first value.
        updateMinMaxVersions(mibeFenSdkVersion, minAdapterVersion);
    }

    public final AdSdk getAdSdk() {
        return this.adSdk;
    }

    public final AdapterMismatchInfo getAdapterMismatchInfo() {
        return this.adapterMismatchInfo;
    }

    public final AdapterStatus getAdapterStatus() {
        return this.adapterStatus;
    }

    public final String getMaxVersion() {
        return this.maxVersion;
    }

    public final String getMinVersion() {
        return this.minVersion;
    }

    private void setAdapterStatus() {
        // The integrated version is parsed again on every recompute rather than cached.
        int integratedVer = VersionParser.parseVerToInt(this.integratedAdNetworkSdkVersion).intValue();
        // Both bounds are inclusive: with minVersionNumber 5 and maxVersionNumber 9, a parsed
        // integrated version of 9 gives COMPLETE and 10 gives VERSION_MISMATCH.
        boolean isVersionInRange = (integratedVer <= this.maxVersionNumber) && (this.minVersionNumber <= integratedVer);

        if (isVersionInRange) {
            this.adapterStatus = AdapterStatus.COMPLETE;
        } else {
            this.adapterStatus = AdapterStatus.VERSION_MISMATCH;
        }
    }

    private void setAdapterMismatch() {
        if (this.adapterStatus != null && this.adapterStatus == AdapterStatus.VERSION_MISMATCH) {
            // The supported span is reported as "min - max", for example "1.0 - 2.0".
            this.adapterMismatchInfo = new AdapterMismatchInfo(
                    this.adSdk,
                    this.integratedAdNetworkSdkVersion,
                    "2.14.0",
                    this.minVersion + " - " + this.maxVersion
            );
        } else {
            // Clears info left from an earlier mismatch once the integrated version falls back
            // inside the widened span.
            this.adapterMismatchInfo = null;
        }
    }

    /**
     * Only widens the range: a value below min or above max replaces that bound, and any other
     * value leaves both alone. For example, "2.0" then "1.0" gives min "1.0" and max "2.0". An
     * empty version, or one for a different mibeFenSdkVersion, returns early without recomputing
     * the status.
     */
    public final void updateMinMaxVersions(String sdkVersion, String adNetworkVersionNumber) {
        Objects.requireNonNull(sdkVersion, "sdkVersion");
        Objects.requireNonNull(adNetworkVersionNumber, "adNetworkVersionNumber");
        // Nulls are rejected above, so this only skips empty strings. In the constructor, an empty
        // minAdapterVersion therefore leaves the status and mismatch info null.
        if (TextUtils.isEmpty(adNetworkVersionNumber)) {
            return;
        }
        if (!Objects.equals(sdkVersion, this.mibeFenSdkVersion)) {
            return;
        }

        // The first accepted version sets both bounds, since both strings start empty.
        if (TextUtils.isEmpty(this.minVersion)) {
            this.minVersion = adNetworkVersionNumber;
            this.minVersionNumber = VersionParser.parseVerToInt(adNetworkVersionNumber).intValue();
        } else if (VersionParser.parseVerToInt(adNetworkVersionNumber).intValue() < this.minVersionNumber) {
            this.minVersion = adNetworkVersionNumber;
            this.minVersionNumber = VersionParser.parseVerToInt(adNetworkVersionNumber).intValue();
        }

        if (TextUtils.isEmpty(this.maxVersion)) {
            this.maxVersion = adNetworkVersionNumber;
            this.maxVersionNumber = VersionParser.parseVerToInt(adNetworkVersionNumber).intValue();
        } else if (VersionParser.parseVerToInt(adNetworkVersionNumber).intValue() > this.maxVersionNumber) {
            this.maxVersion = adNetworkVersionNumber;
            this.maxVersionNumber = VersionParser.parseVerToInt(adNetworkVersionNumber).intValue();
        }
        // Status must be computed before the mismatch info, which reads it.
        this.setAdapterStatus();
        this.setAdapterMismatch();
    }
}
