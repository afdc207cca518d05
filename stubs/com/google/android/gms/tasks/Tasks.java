// Stand-in for Google Play services Tasks: completed tasks.
package com.google.android.gms.tasks;

/**
 * Only forResult and forException here, while the real class also has await, call and whenAll.
 */
public final class Tasks {
    private Tasks() {}

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.complete(result, null);
        return task;
    }

    public static <T> Task<T> forException(Exception e) {
        Task<T> task = new Task<>();
        task.complete(null, e);
        return task;
    }
}
