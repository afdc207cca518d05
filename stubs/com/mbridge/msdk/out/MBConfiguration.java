// Stand-in for Mintegral's SDK configuration class (version only).
package com.mbridge.msdk.out;

public class MBConfiguration {
    public static final String SDK_VERSION = "MAL_0.0.0";
}
