// Stand-in for the Nimbus SDK's entry class (version only).
package com.adsbynimbus;

public class Nimbus {
    public static final String version = "0.0.0";
}
