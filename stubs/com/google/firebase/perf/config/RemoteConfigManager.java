// Stand-in for Firebase Performance's RemoteConfigManager (outside SDK): the one shared instance its module provides.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }
}
