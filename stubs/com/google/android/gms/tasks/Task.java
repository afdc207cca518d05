// Stand-in for Google Play services Tasks: a task that completes once, with a result or an exception.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();

    public synchronized boolean isComplete() { return complete; }
    public synchronized boolean isSuccessful() { return complete && exception == null; }
    public synchronized Exception getException() { return exception; }

    /**
     * While incomplete this gives null, and on failure IllegalStateException, whereas the real
     * Task throws IllegalStateException and RuntimeExecutionException.
     */
    public synchronized T getResult() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        synchronized (this) {
            if (!complete) { listeners.add(listener); return this; }
        }
        // A complete task runs the listener at once on this thread, while the real API posts it to
        // the main thread.
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return addOnCompleteListener(t -> { if (t.isSuccessful()) listener.onSuccess(t.getResult()); });
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return addOnCompleteListener(t -> { if (!t.isSuccessful()) listener.onFailure(t.getException()); });
    }

    /** Completes the task; listeners run on the calling thread. */
    void complete(T value, Exception error) {
        List<OnCompleteListener<T>> toRun;
        synchronized (this) {
            if (complete) return;
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<T> l : toRun) l.onComplete(this);
    }
}
