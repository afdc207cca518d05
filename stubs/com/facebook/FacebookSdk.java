// Stand-in for the Facebook SDK core: settings are kept and printed; the application id comes from
// the manifest meta-data "com.facebook.sdk.ApplicationId", as the real SDK reads it.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class FacebookSdk {
    private static Context applicationContext;
    private static boolean autoInitEnabled;
    private static boolean autoLogAppEventsEnabled;

    private FacebookSdk() {}

    /** The real SDK's content provider does this at process start; the app's Application calls it here. */
    public static synchronized void sdkInitialize(Context context) { applicationContext = context.getApplicationContext(); }

    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) throw new IllegalStateException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        return applicationContext;
    }

    public static String getApplicationId() {
        try {
            Context context = getApplicationContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static synchronized void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
        System.out.println("[facebook] auto init " + enabled);
    }

    public static synchronized boolean getAutoInitEnabled() { return autoInitEnabled; }

    public static synchronized void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
        System.out.println("[facebook] auto log app events " + enabled);
    }

    public static synchronized boolean getAutoLogAppEventsEnabled() { return autoLogAppEventsEnabled; }
}
