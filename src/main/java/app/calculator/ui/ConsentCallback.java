/*
 * Receives the consent outcome from ConsentManager2. When its first two flags are both true, it
 * starts the startup flow coroutine in the MainActivity's lifecycle scope, passing on the third
 * flag with the stored helper, start time and configuration.
 */
package app.calculator.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import com.garlano.calculator_kotlin.view.activities.MainActivity;

import app.consent2.ConsentManager2;
import app.consent2.ConsentListener;
import config.ConsentConfiguration;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ConsentCallback implements ConsentListener {
    public final MainActivity $activity;
    public final ConsentManager2 $consentHelper;
    public final ConsentConfiguration $config;
    public final long $system_time;

    public ConsentCallback(MainActivity mainActivity, ConsentManager2 consentHelper, long systemTime, ConsentConfiguration configuration) {
        this.$activity = mainActivity;
        this.$consentHelper = consentHelper;
        this.$system_time = systemTime;
        this.$config = configuration;
    }

    @Override
    public final void onResult(boolean z, boolean z5, boolean z6) {
        // Any other flag combination, and any dismissal, starts nothing; the launched coroutine is
        // cancelled together with the activity's lifecycle.
        if (z && z5) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.$activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> StartupFlowCoroutineKt.startupFlow(z6, this.$activity, this.$consentHelper, this.$system_time, this.$config, continuation));
        }
    }

    @Override
    public final void onDismissed() {
    }
}
