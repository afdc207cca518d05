// Stand-in for Google Mobile Ads' version triple.
package com.google.android.gms.ads;

/**
 * This stub has no major, minor or micro getters, unlike the real class.
 */
public class VersionInfo {
    private final int major, minor, micro;

    public VersionInfo(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + micro;
    }
}
