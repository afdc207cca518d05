/*
 * Registers as an activity lifecycle listener and keeps the MyCalculatorApp it was given. Every
 * callback has an empty body, so no activity event changes anything here.
 */
package app.consent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import com.garlano.calculator_kotlin.MyCalculatorApp;

public final class AppHolder implements Application.ActivityLifecycleCallbacks {

    /**
     * None of the callbacks below read this field.
     */
    public final MyCalculatorApp app;

    public AppHolder(MyCalculatorApp app) {
        this.app = app;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
