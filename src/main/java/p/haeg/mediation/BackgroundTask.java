package p.haeg.mediation;

import androidx.annotation.NonNull;

/**
 * A step the mediator adapters run on the SDK's background thread (TaskExecutor.execute with a
 * callback); its result is only that the step ran.
 */
public class BackgroundTask implements ReleasableCallable<Boolean> {
    private Runnable step;

    public BackgroundTask(@NonNull Runnable step) {
        this.step = step;
    }

    @Override
    public Boolean call() {
        Runnable current = step;
        if (current == null) {
            return false;
        }
        current.run();
        return true;
    }

    @Override
    public void release() {
        step = null;
    }
}
