/*
 * Wraps a Producer as a ReleasableCallable. call runs the task unless release has cleared it. An
 * Exception or OutOfMemoryError is logged and sent to CrashReporter instead of being thrown, and
 * null is returned.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

public class SafeCallable<T> implements ReleasableCallable<T> {

    public Producer<T> task;

    public SafeCallable(@NonNull Producer<T> task) {
        this.task = task;
    }

    @Override
    public void release() {
        this.task = null;
    }

    @Override
    public T call() throws Exception {
        try {
            // Reading the task once into a local means a release between the check and the call
            // cannot null it mid-use.
            Producer<T> current = this.task;
            if (current != null) {
                return current.run();
            }
        } catch (final Exception | OutOfMemoryError exception) {
            Logger.logException(exception);
            CrashReporter.INSTANCE.reportThrowable(
                    exception,
                    "saved_exception",
                    ReportType.SDK_EXCEPTION,
                    "exception",
                    null
            );
        }

        return null;
    }

    public interface Producer<T> {
        T run();
    }
}
