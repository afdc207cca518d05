// Stand-in for the Facebook app events logger: activations are kept and printed.
package com.facebook.appevents;

import android.app.Application;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppEventsLogger {
    private static final List<String> activations = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {}

    /**
     * Only records and prints the id; the SDK logs activation events.
     */
    public static void activateApp(Application application, String applicationId) {
        activations.add(applicationId);
        System.out.println("[facebook] app activated " + applicationId);
    }

    public static List<String> activations() { return activations; }
}
