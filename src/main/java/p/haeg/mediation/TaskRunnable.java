package p.haeg.mediation;

import androidx.annotation.NonNull;

/** The MAX rewarded listener's name for a BackgroundTask. */
public class TaskRunnable extends BackgroundTask {
    public TaskRunnable(@NonNull Runnable step) {
        super(step);
    }
}
