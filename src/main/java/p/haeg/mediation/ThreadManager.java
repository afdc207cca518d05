/*
 * Runs the SDK's jobs either on one background thread or on the main looper. enqueue and submit
 * route a ReleasableCallable by ThreadType, and schedule delays it before routing. Each task is
 * run through run, which releases it, and its result is always handed to its callback on the main
 * thread.
 */
package p.haeg.mediation;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's threads: one background scheduler and the main looper. A job's result goes to its
 * callback on the main thread.
 */
public class ThreadManager {
    /**
     * Background jobs run one at a time, in the order they are submitted. The thread is a daemon,
     * so it does not keep the process alive.
     */
    private final ScheduledExecutorService background = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mibefen-jobs");
        thread.setDaemon(true);
        return thread;
    });
    private SafeHandler mainHandler;

    @NonNull
    private SafeHandler main() {
        // Created on first use.
        if (mainHandler == null) mainHandler = new SafeHandler(Looper.getMainLooper());
        return mainHandler;
    }

    public <T> void enqueue(@NonNull ReleasableCallable<T> task, @Nullable Callback<T> callback, @NonNull ThreadType threadType) {
        if (threadType == ThreadType.MAIN) {
            main().post(() -> deliver(run(task), callback));
        } else {
            submit(task, callback, threadType);
        }
    }

    public <T> void submit(@NonNull ReleasableCallable<T> task, @Nullable Callback<T> callback, @NonNull ThreadType threadType) {
        if (threadType == ThreadType.MAIN) {
            // MAIN is sent back to enqueue, which posts to main instead of calling submit, so the
            // two methods call each other at most once.
            enqueue(task, callback, threadType);
            return;
        }
        background.execute(new SafeRunnable(() -> {
            T result = run(task);
            main().post(() -> deliver(result, callback));
        }));
    }

    @NonNull
    public <T> ScheduledFuture<?> schedule(@NonNull ReleasableCallable<T> task, @Nullable Callback<T> callback, long delay,
                                           @NonNull TimeUnit unit, @NonNull ThreadType threadType) {
        // After the delay, submit picks the thread; for MAIN, the scheduler thread only posts the
        // job to main.
        return background.schedule(new SafeRunnable(() -> submit(task, callback, threadType)), delay, unit);
    }

    public void post(@NonNull Runnable runnable) {
        main().post(runnable);
    }

    public void postDelayed(@NonNull Runnable runnable, long delayMillis) {
        main().postDelayed(runnable, delayMillis);
    }

    @Nullable
    private static <T> T run(@NonNull ReleasableCallable<T> task) {
        try {
            // If the task throws, its callback gets null, the same as a null result. release runs
            // in finally either way.
            return task.call();
        } catch (Exception e) {
            Logger.log(e);
            return null;
        } finally {
            task.release();
        }
    }

    private static <T> void deliver(@Nullable T result, @Nullable Callback<T> callback) {
        if (callback != null) callback.invoke(result);
    }
}
