// Stand-in for Meta Audience Network's BuildConfig (version only).
package com.facebook.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "0.0.0";
}
