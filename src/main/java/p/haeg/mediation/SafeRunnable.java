package p.haeg.mediation;

import androidx.annotation.NonNull;

/** Runs a runnable; a throw is logged and reported instead of reaching the thread. */
public class SafeRunnable implements Runnable {
    private final Runnable runnable;

    public SafeRunnable(@NonNull Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (Exception e) {
            Logger.log(e);
            CrashReporter.INSTANCE.reportException(e, "saved_exception", ReportType.SDK_EXCEPTION, "exception", null);
        } catch (OutOfMemoryError e) {
            Logger.log(e);
        }
    }
}
