package p.haeg.mediation;

import androidx.annotation.NonNull;

/** A background step of the AdMob rewarded adapter's load flow (its listener's name for BackgroundTask). */
public class FlowTask extends BackgroundTask {
    public FlowTask(@NonNull Runnable step) {
        super(step);
    }
}
