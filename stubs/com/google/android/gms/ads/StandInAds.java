// Stand-in for Google Mobile Ads: shared behaviour of the stand-in ads. Loads answer on the main
// thread; a load fails with "No fill" when its ad unit id is listed (comma-separated) in the system
// property "calculator.ads.fail", or when the id is empty. A shown full-screen ad closes itself after
// "calculator.ads.closeAfterMs" ms (default 0).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;

public final class StandInAds {
    private StandInAds() {}

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) { MAIN.post(r); }

    public static void postDelayed(Runnable r, long delayMs) { MAIN.postDelayed(r, delayMs); }

    /** The error a load of this unit ends with, or null when it fills. */
    public static LoadAdError loadError(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID.");
        String failing = System.getProperty("calculator.ads.fail", "");
        if (Arrays.asList(failing.split(",")).contains(adUnitId)) return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
        System.out.println("[ads] loaded " + adUnitId);
        return null;
    }

    public static long closeAfterMs() { return Long.getLong("calculator.ads.closeAfterMs", 0L); }
}
