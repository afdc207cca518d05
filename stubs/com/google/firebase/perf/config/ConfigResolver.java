// Stand-in for Firebase Performance's ConfigResolver (outside SDK): the one shared instance its module provides.
package com.google.firebase.perf.config;

public class ConfigResolver {
    private static final ConfigResolver INSTANCE = new ConfigResolver();

    public static ConfigResolver getInstance() {
        return INSTANCE;
    }
}
