// Stand-in for Firebase Performance's SessionManager (outside SDK): the one shared instance its module provides.
package com.google.firebase.perf.session;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
