// Stand-in for Google UMP: the consent form shows no screen; it is answered at once with the answer
// named by the system property "calculator.consent.answer" ("accept", or "decline"; unset declines;
// tests may call setAnswerForTest), and the answer is stored in the IABTCF_* preferences as the real
// platform stores a TCF answer.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;

public final class UserMessagingPlatform {
    static final String ANSWERED_KEY = "IABTCF_CmpSdkID";
    private static ConsentInformation information;
    private static volatile String answerForTest;

    private UserMessagingPlatform() {}

    public static void setAnswerForTest(String answer) { answerForTest = answer; }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null || information.context != context.getApplicationContext()) information = new ConsentInformation(context);
        return information;
    }

    public interface OnConsentFormLoadSuccessListener { void onConsentFormLoadSuccess(ConsentForm form); }

    public interface OnConsentFormLoadFailureListener { void onConsentFormLoadFailure(FormError error); }

    /** Loads the consent form where consent applies; the loaded form is answered when shown. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onLoaded, OnConsentFormLoadFailureListener onFailed) {
        if (!getConsentInformation(context).isConsentFormAvailable()) {
            onFailed.onConsentFormLoadFailure(new FormError(3, "No available form can be built."));
            return;
        }
        onLoaded.onConsentFormLoadSuccess((activity, listener) -> {
            System.out.println("[ump] consent form shown");
            answer(activity);
            listener.onConsentFormDismissed(null);
        });
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (!ConsentInformation.gdprApplies()) {
            listener.onConsentFormDismissed(new FormError(1, "Privacy options form is not required."));
            return;
        }
        System.out.println("[ump] privacy options form shown");
        answer(activity);
        listener.onConsentFormDismissed(null);
    }

    private static void answer(Context context) {
        String answer = answerForTest != null ? answerForTest : System.getProperty("calculator.consent.answer", "decline");
        boolean accept = "accept".equals(answer);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        prefs.edit()
            .putInt(ANSWERED_KEY, 300)
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_TCString", accept ? "stand-in:consent-all" : "stand-in:consent-none")
            .putString("IABTCF_PurposeConsents", accept ? "11111111111" : "00000000000")
            .putString("IABTCF_VendorConsents", accept ? "1" : "0")
            .putString("IABTCF_AddtlConsent", accept ? "2~1301.3234~dv." : "2~~dv.")
            .apply();
        System.out.println("[ump] consent form answered: " + answer);
    }
}
