/*
 * Process-wide singleton around a ThreadManager that runs ReleasableCallable tasks on the main or
 * background thread, either now or after a delay, with an optional callback. The main and
 * background submit methods, including scheduleInBackground, catch Exception and OutOfMemoryError,
 * log them and report them to CrashReporter, so a failed enqueue does not reach the caller.
 * scheduleWithCallback, scheduleInBackgroundNoCallback and the post-based Runnable methods do not
 * catch. Runnable tasks with a callback are wrapped in BackgroundTask so they can use the callable
 * path.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public static TaskExecutor instance;
    public static final Object lock = new Object();
    public final ThreadManager executor = new ThreadManager();

    /**
     * Created on first use, and the second check inside the lock makes sure only one instance is
     * built when threads race on that first call.
     */
    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public ThreadManager getExecutor() {
        return executor;
    }

    public <T> void executeOnMain(@NonNull ReleasableCallable<T> task) {
        try {
            // With a null callback, the task's result is not delivered anywhere.
            executor.enqueue(task, null, ThreadType.MAIN);
        } catch (Exception | OutOfMemoryError e) {
            Logger.log(e);
            CrashReporter.INSTANCE.reportThrowable(e, "saved_exception", ReportType.SDK_EXCEPTION, "exception", null);
        }
    }

    public <T> ScheduledFuture<?> scheduleInBackground(@NonNull ReleasableCallable<T> task, long delay, @NonNull TimeUnit unit) {
        try {
            return executor.schedule(task, null, delay, unit, ThreadType.BACKGROUND);
        } catch (Exception | OutOfMemoryError e) {
            Logger.log(e);
            CrashReporter.INSTANCE.reportThrowable(e, "saved_exception", ReportType.SDK_EXCEPTION, "exception", null);
            // Returns null when scheduling fails, so callers have to check before using the
            // future.
            return null;
        }
    }

    public <T> void executeInBackground(@Nullable ReleasableCallable<T> task) {
        // A null task is skipped without a report.
        if (task == null) return;
        try {
            executor.submit(task, null, ThreadType.BACKGROUND);
        } catch (Exception | OutOfMemoryError e) {
            Logger.log(e);
            CrashReporter.INSTANCE.reportThrowable(e, "saved_exception", ReportType.SDK_EXCEPTION, "exception", null);
        }
    }

    public void execute(@NonNull Runnable runnable) {
        executor.post(runnable);
    }

    public void executeDelayed(@NonNull Runnable runnable, long delayMillis) {
        executor.postDelayed(runnable, delayMillis);
    }

    public <T> void executeInBackgroundWithCallback(@NonNull ReleasableCallable<T> task, @Nullable Callback<T> callback) {
        try {
            executor.submit(task, callback, ThreadType.BACKGROUND);
        } catch (Exception | OutOfMemoryError e) {
            Logger.log(e);
            CrashReporter.INSTANCE.reportThrowable(e, "saved_exception", ReportType.SDK_EXCEPTION, "exception", null);
        }
    }

    public <T> void scheduleWithCallback(@NonNull ReleasableCallable<T> task, @Nullable Callback<T> callback, long delay, @NonNull TimeUnit unit) {
        // Not wrapped in try, so an exception from schedule reaches the caller.
        executor.schedule(task, callback, delay, unit, ThreadType.BACKGROUND);
    }

    public <T> void scheduleInBackgroundNoCallback(@NonNull ReleasableCallable<T> task, long delay, @NonNull TimeUnit unit) {
        executor.schedule(task, null, delay, unit, ThreadType.BACKGROUND);
    }

    // A background task whose result the callback gets on the main thread (the mediator adapters' name).
    public <T> void execute(@NonNull ReleasableCallable<T> task, @Nullable Callback<T> callback) {
        executeInBackgroundWithCallback(task, callback);
    }

    public void execute(@NonNull Runnable task, @Nullable Callback<Boolean> callback) {
        // The Runnable is wrapped so it goes through the callable path with a Boolean-typed
        // callback.
        execute(new BackgroundTask(task), callback);
    }
}
