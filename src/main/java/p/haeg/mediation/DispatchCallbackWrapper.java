package p.haeg.mediation;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

/**
 * A step the MAX interstitial adapter runs on the SDK's background thread (TaskExecutor.execute with
 * a callback) that hands its own result to the callback.
 */
public class DispatchCallbackWrapper<T> implements ReleasableCallable<T> {
    private Callable<T> step;

    public DispatchCallbackWrapper(@NonNull Callable<T> step) {
        this.step = step;
    }

    @Override
    public T call() throws Exception {
        Callable<T> current = step;
        return current == null ? null : current.call();
    }

    @Override
    public void release() {
        step = null;
    }
}
