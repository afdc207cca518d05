// Stand-in for Google Mobile Ads: a failed ad load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) { super(code, message, "com.google.android.gms.ads"); }
}
