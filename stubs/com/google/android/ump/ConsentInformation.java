// Stand-in for Google UMP: consent status for this device. GDPR applies unless the system property
// "calculator.consent.gdpr" is "false"; the status is read back from the IABTCF_* preferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;

public final class ConsentInformation {
    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public @interface PrivacyOptionsRequirementStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
    }

    public interface OnConsentInfoUpdateSuccessListener { void onConsentInfoUpdateSuccess(); }

    public interface OnConsentInfoUpdateFailureListener { void onConsentInfoUpdateFailure(FormError error); }

    final Context context;
    private final SharedPreferences prefs;
    private boolean updated;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    static boolean gdprApplies() { return !"false".equals(System.getProperty("calculator.consent.gdpr")); }

    /**
     * This stub ignores the activity and params and succeeds at once on this thread, never calling
     * onFailure, while the real UMP SDK asks its server asynchronously.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        synchronized (this) { updated = true; }
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public synchronized int getConsentStatus() {
        if (!updated) return prefs.contains(UserMessagingPlatform.ANSWERED_KEY) ? ConsentStatus.OBTAINED : ConsentStatus.UNKNOWN;
        if (!gdprApplies()) return ConsentStatus.NOT_REQUIRED;
        return prefs.contains(UserMessagingPlatform.ANSWERED_KEY) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    public boolean isConsentFormAvailable() { return updated && gdprApplies(); }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
    }

    public int getPrivacyOptionsRequirementStatus() {
        return gdprApplies() ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    public synchronized void reset() {
        updated = false;
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) if (key.startsWith("IABTCF_")) editor.remove(key);
        editor.remove(UserMessagingPlatform.ANSWERED_KEY).apply();
    }
}
