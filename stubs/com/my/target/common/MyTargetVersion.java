// Stand-in for myTarget's SDK version class (version only).
package com.my.target.common;

public final class MyTargetVersion {
    public static final String VERSION = "0.0.0";
}
