// Stand-in for myTarget's version holder.
package com.my.target.common;

public final class MyTargetVersion {
    public static final String VERSION = "0.0.0";
}
