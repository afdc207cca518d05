// Stand-in for Firebase Performance: hands out traces.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    /**
     * Needs no initialized FirebaseApp, unlike Firebase's getInstance, which throws without one.
     */
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() { return INSTANCE; }

    public Trace newTrace(String name) { return Trace.newTrace(name); }
}
