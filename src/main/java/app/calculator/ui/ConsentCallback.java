package app.calculator.ui;

import androidx.lifecycle.g0_2;

import com.garlano.calculator_kotlin.view.activities.MainActivity;

import app.consent2.ConsentManager2;
import app.consent2.ConsentListener;
import launching.CoroutineLauncher;
import settings.PreferenceStore;

public final class ConsentCallback implements ConsentListener {
    public final MainActivity $activity;
    public final ConsentManager2 $consentHelper;
    public final PreferenceStore $config;
    public final long $system_time;

    public ConsentCallback(MainActivity mainActivity, ConsentManager2 consentHelper, long systemTime, PreferenceStore preferenceStore) {
        this.$activity = mainActivity;
        this.$consentHelper = consentHelper;
        this.$system_time = systemTime;
        this.$config = preferenceStore;
    }

    @Override
    public final void onResult(boolean z, boolean z5, boolean z6) {
        // The startup flow starts only when both of the first two flags are true; z6 is passed
        // into it.
        if (z && z5) {
            CoroutineLauncher.launch(g0_2.g(this.$activity), null, null, new StartupFlowCoroutine(z6, this.$activity, this.$consentHelper, this.$system_time, this.$config, null), 3);
        }
    }

    @Override
    public final void onDismissed() {
    }
}
